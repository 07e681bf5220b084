package storemap

import android.view.View
import app.core.shipping.ShippingProfileDef
import app.core.store.retail.RetailStorePreference
import com.torlanix.px.selectstore.pickupmap.RetailStorePickupMap

/**
 * The map's buttons, by kind: 0 confirm picks the selected store (kept as the list's tap keeps it)
 * and closes the picker, 1 the search bar.
 */
class ClickListener(private val fragment: RetailStorePickupMap, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // With no store selected, confirm does nothing and the picker stays open. Otherwise
            // the store is saved as the retail pickup before the activity closes.
            0 -> fragment.viewModel.getSelectedStore()?.let { store ->
                RetailStorePreference.getInstance(view.context).run {
                    setRetailStoreSelected(true)
                    shippingType = ShippingProfileDef.RetailStorePickup.name
                    setRetailStoreId(store.id)
                    setRetailStoreName(store.name)
                }
                fragment.activity?.finish()
            }
            // This only raises the event. Whatever observes searchAddressEvent does the
            // navigation.
            1 -> fragment.viewModel.searchAddressEvent.value = Unit
        }
    }
}
