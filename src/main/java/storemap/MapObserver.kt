package storemap

import android.view.View
import androidx.lifecycle.Observer
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.torlanix.px.selectstore.model.RetailStoreWrapper
import com.torlanix.px.selectstore.pickupmap.RetailStorePickupMap

/**
 * The map's observers, by kind: 0 the search bar was tapped (back to the list and its search),
 * 1 the progress bar, 2 draw the markers again, 3 a marker for each store (tagged with its id, the
 * selected one large), 4 the selected store's detail card (none: the card slides away).
 */
class MapObserver(private val fragment: RetailStorePickupMap, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> fragment.activity?.onBackPressed()
            // Only true shows the bar; false and null both hide it.
            1 -> fragment.progressBar.visibility = if (value == true) View.VISIBLE else View.GONE
            // Setting the list to itself runs its observers again, so the markers are redrawn with
            // the current selection flags.
            2 -> fragment.viewModel.retailStoreList.value = fragment.viewModel.retailStoreList.value
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val stores = value as List<RetailStoreWrapper>
                // Clearing first keeps old markers from piling up. The marker list is replaced,
                // not appended to.
                fragment.map.clear()
                // Each marker's tag is its store id, so a tapped marker can be matched back to its
                // store.
                fragment.viewModel.markerList.value = stores.map { store ->
                    fragment.map.addMarker(
                        MarkerOptions().position(LatLng(store.latitude, store.longitude)).title(store.name)
                            .icon(fragment.createMarkerIcon(store.isSelect, store.supportMobileOrder))
                    ).apply { tag = store.id }
                }.toMutableList()
            }
            4 -> {
                // A null store hides both the card and the confirm view, so confirm can't be
                // pressed with nothing selected.
                val store = value as RetailStoreWrapper?
                if (store == null) {
                    fragment.retailStoreDetail.visibility = View.GONE
                    fragment.retailStoreConfirmView.visibility = View.GONE
                    return
                }
                fragment.storeName.text = store.name
                fragment.storeAddress.text = store.address
                fragment.pickUpTime.text = store.normalTime
                fragment.weekdayOpenTime.text = store.normalTime
                fragment.weekendOpenTime.text = store.sundayTime
                fragment.retailStoreDetail.visibility = View.VISIBLE
                fragment.retailStoreConfirmView.visibility = View.VISIBLE
            }
        }
    }
}
