package store

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.selectstore.model.AvailableRetailStoreLocationWrapper
import app.selectstore.model.RetailStoreRepo
import com.torlanix.data.model.px.AvailableLocationReturnCode
import kotlinx.coroutines.launch

/** The store that delivers to a place (the backend arranges it from "lat,lng"); none: an error. */
class StoreViewModel : ViewModel() {
    private val repo = RetailStoreRepo()
    val storeListLiveData = MutableLiveData<List<AvailableRetailStoreLocationWrapper>>(emptyList())
    val storeStateLiveData = MutableLiveData<AvailableRetailStoreLocationWrapper>()
    val storeErrorLiveData = MutableLiveData<AvailableLocationReturnCode>()

    fun arrangeStore(latLng: String) = viewModelScope.launch {
        val store = runCatching { repo.arrangeAvailableLocation(latLng, false, null) }.getOrDefault(AvailableRetailStoreLocationWrapper())
        if (store.returnCode == AvailableLocationReturnCode.API0001) {
            storeListLiveData.value = listOf(store)
            storeStateLiveData.value = store
        } else {
            storeListLiveData.value = emptyList()
            storeErrorLiveData.value = store.returnCode
        }
    }
}
