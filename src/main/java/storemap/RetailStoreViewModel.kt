package storemap

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.base.event.EventLiveData
import app.core.base.livedata.NonNullLiveData
import com.google.android.gms.maps.model.Marker
import com.torlanix.px.selectstore.model.RetailStoreWrapper

/**
 * The map's stores, their markers and the selected store (its detail card). A new list selects the
 * store marked selected, else the first (the nearest) one.
 */
class RetailStoreViewModel : ViewModel() {
    val retailStoreList = NonNullLiveData<List<RetailStoreWrapper>>(emptyList())
    val markerList = NonNullLiveData<MutableList<Marker>>(mutableListOf())
    val storeDetail = MutableLiveData<RetailStoreWrapper?>()
    val searchAddressEvent = EventLiveData<Unit>()
    val progressEvent = EventLiveData<Boolean>()
    val reloadEvent = EventLiveData<Unit>()

    fun setRetailStoreList(stores: List<RetailStoreWrapper>) {
        retailStoreList.value = stores
        // The store already flagged isSelect wins, else the first one. An empty list selects null,
        // which hides the card.
        selectStore((stores.firstOrNull { it.isSelect } ?: stores.firstOrNull())?.id)
    }

    fun getSelectedStore(): RetailStoreWrapper? = retailStoreList.value.firstOrNull { it.isSelect }

    /** Marks the store of that id selected (null: none) and shows it in the detail card. */
    fun selectStore(storeId: Int?) {
        // Every other flag is cleared, so at most one store is selected. An unknown id leaves none
        // selected. The flags change in place without a new list value.
        retailStoreList.value.forEach { it.isSelect = it.id == storeId }
        storeDetail.value = getSelectedStore()
    }
}
