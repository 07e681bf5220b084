package address

import android.view.View
import androidx.lifecycle.Observer
import app.core.base.location.Coordinate
import app.selectstore.model.AvailableRetailStoreLocationWrapper
import com.torlanix.base.helper.PermissionHelper
import com.torlanix.data.model.px.AvailableLocationReturnCode
import com.torlanix.px.selectstore.delivery.RetailStoreAddressSelectFragment

/** The addresses taken before become the suggestions. */
class HistoryObserver(private val fragment: RetailStoreAddressSelectFragment) : Observer<List<String>> {
    override fun onChanged(value: List<String>) {
        fragment.historyAddressAdapter.items = value
        fragment.historyAddressAdapter.notifyDataSetChanged()
    }
}

/** An address taken: the description and the delivery store section show again, and the backend arranges the store that delivers there. */
class AddressStateObserver(private val fragment: RetailStoreAddressSelectFragment) : Observer<String> {
    /**
     * The store request goes last. The section is redrawn again when StoreStateObserver or
     * StoreErrorObserver gets the answer.
     */
    override fun onChanged(value: String) {
        fragment.showDeliveryDescription()
        fragment.updateDeliveryStoreSection()
        fragment.storeViewModel.arrangeStore(value)
    }
}

/** The store that delivers there is kept and shown. */
class StoreStateObserver(private val fragment: RetailStoreAddressSelectFragment) : Observer<AvailableRetailStoreLocationWrapper> {
    override fun onChanged(value: AvailableRetailStoreLocationWrapper) {
        // The store is saved and the flag set before the section redraws.
        fragment.locationPreferences.setDeliveryStore(value.locationId, value.locationName)
        fragment.isDeliveryStoreSet = true
        fragment.updateDeliveryStoreSection()
    }
}

/** No store delivers there: the empty view. */
class StoreErrorObserver(private val fragment: RetailStoreAddressSelectFragment) : Observer<AvailableLocationReturnCode> {
    override fun onChanged(value: AvailableLocationReturnCode) {
        // This clears the saved store, so an earlier delivery store is not kept for an address
        // that no store covers.
        fragment.locationPreferences.setDeliveryStore(null, null)
        fragment.isDeliveryStoreSet = false
        fragment.updateDeliveryStoreSection()
        fragment.showEmptyView()
    }
}

/** An address was searched: the keyboard closes. */
class AddressEventsObserver(private val fragment: RetailStoreAddressSelectFragment) : Observer<String> {
    override fun onChanged(value: String) = fragment.hideKeyboard()
}

/** The addresses taken before that match the search become the suggestions. */
class AddressSearchObserver(private val fragment: RetailStoreAddressSelectFragment) : Observer<List<String>> {
    override fun onChanged(value: List<String>) {
        // This shares the adapter with HistoryObserver, so whichever value arrives last is shown.
        // searchAddress posts the search result before the reloaded history.
        fragment.historyAddressAdapter.items = value
        fragment.historyAddressAdapter.notifyDataSetChanged()
    }
}

class AddressLoadingObserver(private val fragment: RetailStoreAddressSelectFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        // GONE, not INVISIBLE, so the bar gives up its space while idle.
        fragment.addressProgressBar.visibility = if (value) View.VISIBLE else View.GONE
    }
}

/** A blank address: the empty view instead of the description. */
class AddressErrorObserver(private val fragment: RetailStoreAddressSelectFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        // A false value, meaning the error was cleared, changes nothing here.
        if (value) fragment.showEmptyView()
    }
}

/** A suggestion picked: the suggestions close. */
class SelectedAddressObserver(private val fragment: RetailStoreAddressSelectFragment) : Observer<String> {
    override fun onChanged(value: String) {
        fragment.historyAddressRecyclerView.visibility = View.GONE
        // The blur behind the suggestions closes together with them.
        fragment.blurView.visibility = View.GONE
    }
}

/** While the location is asked for, the GPS button shows its progress. */
class LocationStatusObserver(private val fragment: RetailStoreAddressSelectFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        // The bar shows only while a request is still pending; a true status with no pending
        // request hides it.
        fragment.locationLoadingProgressBar.visibility =
            if (value && fragment.locationViewModel.isRequestPending) View.VISIBLE else View.GONE
    }
}

/** The device's location: it becomes the address taken. */
class LocationEventObserver(private val fragment: RetailStoreAddressSelectFragment) : Observer<Coordinate> {
    override fun onChanged(value: Coordinate) {
        fragment.locationLoadingProgressBar.visibility = View.GONE
        fragment.isStoreSelectionPending = false
        // The coordinate goes in as text, e.g. "25.03,121.56", and is searched like a typed
        // address, so it is saved to the history too.
        val latLng = "${value.latitude},${value.longitude}"
        fragment.addressEditText.setText(latLng)
        fragment.addressViewModel.searchAddress(latLng)
    }
}

class LocationErrorObserver(private val fragment: RetailStoreAddressSelectFragment) : Observer<String> {
    override fun onChanged(value: String) = fragment.showToast(value)
}

/** Location refused: the screen says it needs the location. */
class PermissionStateObserver(private val fragment: RetailStoreAddressSelectFragment) : Observer<Int> {
    override fun onChanged(value: Int) {
        // Only DENIED shows the message; every other permission state is ignored.
        if (value == PermissionHelper.DENIED) fragment.showToast(fragment.getString(app.core.R.string.retail_store_location_needed))
    }
}
