package app.selectstore.area

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.base.livedata.NonNullLiveData
import app.core.base.util.livedata.postCurrentValue
import app.selectstore.model.CityAreaWrapper
import app.selectstore.model.RetailStoreRepo
import com.torlanix.px.selectstore.model.RetailStoreWrapper
import kotlinx.coroutines.launch

class SelectAreaViewModel : ViewModel() {
    internal val repo: RetailStoreRepo = RetailStoreRepo()

    internal val titleVisibility = lazy(TitleVisibilityLiveDataProvider)

    internal val cityTitle = lazy(CityTitleLiveDataProvider)

    // event communication
    internal val mapNavigation = lazy(MapEventLiveDataProvider)

    internal val emptyViewVisibility = lazy(EmptyViewVisibilityLiveDataProvider)

    internal val areaList = NonNullLiveData(mutableListOf<CityAreaWrapper>())
    internal val retailStoreList = NonNullLiveData(mutableListOf<RetailStoreWrapper>())

    /**
     * Area list is fetched once and cached; later calls only re-post the cached list. A failed
     * fetch is swallowed and leaves the list as it was.
     */
    fun fetchCityAreaList() = viewModelScope.launch {
        try {
            // Skipping the fetch when non-empty keeps repeated calls from appending duplicate
            // areas.
            if (areaList.value.isEmpty()) {
                areaList.value.addAll(repo.fetchCityAreaList())
            }
            // The list is changed in place, so it must be re-posted for observers to see the
            // change.
            postCurrentValue(areaList)
        } catch (ex: Exception) {
        }
    }

    fun fetchRetailStoreListByArea(areaId: Int) = viewModelScope.launch {
        try {
            // Cleared before loading so the results for a new area replace, not extend, the old
            // ones. If the fetch throws, the emptied list is posted, so no old store stays shown.
            retailStoreList.value.clear()
            retailStoreList.value.addAll(repo.fetchRetailStoreByArea(areaId))
            postCurrentValue(retailStoreList)
        } catch (ex: Exception) {
            postCurrentValue(retailStoreList)
        }
    }
}
