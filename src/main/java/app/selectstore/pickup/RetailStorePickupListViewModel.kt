package app.selectstore.pickup

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.TorlaNixApp
import app.core.base.event.EventLiveData
import app.core.base.livedata.NonNullLiveData
import app.selectstore.area.EmptyViewVisibilityEvent
import app.selectstore.area.EmptyViewVisibilityLiveDataProvider
import app.selectstore.area.TitleVisibilityEvent
import app.selectstore.area.TitleVisibilityLiveDataProvider
import app.selectstore.model.RetailStoreRepo
import com.torlanix.base.helper.NyLocationManagerV2
import com.torlanix.px.selectstore.model.RetailStoreWrapper
import kotlinx.coroutines.launch

/**
 * The pickup list's stores: nearest first from the device's location (NyLocationManagerV2: the
 * fused location's fixes, else the device's cached one), or those a search finds. An empty result
 * shows the empty view and hides the title.
 */
internal class RetailStorePickupListViewModel : ViewModel() {
    private val repo = RetailStoreRepo()

    private val locationManager: NyLocationManagerV2 = NyLocationManagerV2(
        { ContextCompat.checkSelfPermission(TorlaNixApp.appContext, it) == PackageManager.PERMISSION_GRANTED },
        { locationManager.lastLocation = it },
        null
    ).apply { startLocationUpdates() }

    val retailStoreList = NonNullLiveData<List<RetailStoreWrapper>>(emptyList())
    val goToMapEvent = lazy { EventLiveData<GoToRetailStoreMapEvent>() }
    val listStateVisibility = lazy(EmptyViewVisibilityLiveDataProvider)
    val titleStateVisibility = lazy(TitleVisibilityLiveDataProvider)
    val goBackEvent = lazy { EventLiveData<GoBackEvent>() }

    fun fetchRetailStoreList() = viewModelScope.launch {
        // This is null when there is no fix; the repo is then asked with null coordinates.
        val location = locationManager.currentLocation()
        // A failed request counts as no stores, so the empty view shows and the title hides.
        show(runCatching { repo.fetchRetailStoreList(location?.latitude, location?.longitude) }.getOrDefault(emptyList()))
    }

    /** A blank keyword lists the stores by location again. */
    fun searchRetailStore(keyword: String) {
        // isBlank, so input of only whitespace also falls back to the stores by location.
        if (keyword.isBlank()) {
            fetchRetailStoreList()
            return
        }
        viewModelScope.launch {
            show(runCatching { repo.fetchRetailStoreListBySearch(keyword) }.getOrDefault(emptyList()))
        }
    }

    /** Opens the map with the stores listed. */
    fun goToMap() {
        // This sends the list as currently shown, which may be search results or an empty list.
        goToMapEvent.value.value = GoToRetailStoreMapEvent(retailStoreList.value)
    }

    private fun show(stores: List<RetailStoreWrapper>) {
        retailStoreList.value = stores
        // The empty view and the title are always opposite, so exactly one of them shows.
        listStateVisibility.value.value = EmptyViewVisibilityEvent(stores.isEmpty())
        titleStateVisibility.value.value = TitleVisibilityEvent(stores.isNotEmpty())
    }

    override fun onCleared() {
        // This stops the updates started at construction, so they do not outlive the screen.
        locationManager.stopLocationUpdates()
    }
}
