/*
 * Handles a click on a row. It flags that store as selected, saves its id and name with the
 * retail-store-pickup shipping type in the preference, then posts GoBackEvent so the observer
 * leaves the list.
 */
package app.selectstore.pickup

import android.view.View
import app.core.TorlaNixApp
import app.core.store.retail.RetailStorePreference
import app.core.shipping.ShippingProfileDef

internal class StoreItemClickListener(
    private val adapter: RetailStoreAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.stores[position].isSelect = true

        RetailStorePreference.getInstance(TorlaNixApp.getAppContext()).run {
            setRetailStoreSelected(true)
            shippingType = ShippingProfileDef.RetailStorePickup.name
            setRetailStoreId(adapter.stores[position].id)
            setRetailStoreName(adapter.stores[position].name)
        }

        // postValue delivers the event on the main thread later, after the preference writes
        // above.
        adapter.viewModel.goBackEvent.value.postValue(GoBackEvent)
    }
}
