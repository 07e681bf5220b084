/*
 * Carries the store list that becomes the map screen's parcelable list argument.
 */
package app.selectstore.pickup

import com.torlanix.px.selectstore.model.RetailStoreWrapper

internal data class GoToRetailStoreMapEvent(
    var retailStorePickupList: List<RetailStoreWrapper>
)
