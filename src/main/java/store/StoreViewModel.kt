package store

import android.location.Address
import android.location.Geocoder
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.TorlaNixApp
import app.selectstore.model.AvailableRetailStoreLocationWrapper
import app.selectstore.model.RetailStoreRepo
import com.torlanix.data.model.px.AvailableLocationReturnCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * The store that delivers to an address: a "lat,lng" as it is, any other address at the point the
 * geocoder finds for it; the backend arranges the store there. No point or no store: an error.
 */
class StoreViewModel : ViewModel() {
    private val repo = RetailStoreRepo()
    val geocoder by lazy { Geocoder(TorlaNixApp.appContext) }
    val storeListLiveData = MutableLiveData<List<AvailableRetailStoreLocationWrapper>>(emptyList())
    val storeStateLiveData = MutableLiveData<AvailableRetailStoreLocationWrapper>()
    val storeErrorLiveData = MutableLiveData<AvailableLocationReturnCode>()

    fun arrangeStore(address: String) = viewModelScope.launch {
        val latLng = if (LAT_LNG.matches(address)) address else pointOf(address)
        val store = latLng?.let { runCatching { repo.arrangeAvailableLocation(it, false, null) }.getOrNull() }
            ?: AvailableRetailStoreLocationWrapper()
        if (store.returnCode == AvailableLocationReturnCode.API0001) {
            storeListLiveData.value = listOf(store)
            storeStateLiveData.value = store
        } else {
            storeListLiveData.value = emptyList()
            storeErrorLiveData.value = store.returnCode
        }
    }

    /** The geocoder's first point for the address as "lat,lng"; null when it finds none. */
    private suspend fun pointOf(address: String): String? {
        val found: List<Address>? = if (Build.VERSION.SDK_INT >= 33) {
            suspendCancellableCoroutine { result ->
                geocoder.getFromLocationName(address, 1, object : Geocoder.GeocodeListener {
                    override fun onGeocode(addresses: MutableList<Address>) = result.resume(addresses)
                    override fun onError(message: String?) = result.resume(null)
                })
            }
        } else {
            @Suppress("DEPRECATION")
            withContext(Dispatchers.IO) { runCatching { geocoder.getFromLocationName(address, 1) }.getOrNull() }
        }
        return found?.firstOrNull()?.let { "${it.latitude},${it.longitude}" }
    }

    private companion object {
        val LAT_LNG = Regex("""\s*-?\d+(\.\d+)?\s*,\s*-?\d+(\.\d+)?\s*""")
    }
}
