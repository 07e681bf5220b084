/*
 * Lets the product filter travel in intents and bundles as a Parcelable. It writes the tags, both
 * prices, the pay type and the shipping type in that order, and reads them back in the same order.
 */
package com.torlanix.base.utils

import android.os.Parcel
import android.os.Parcelable
import com.torlanix.base.data.productfilter.SelectedItemTag

/** The product filter a sale-page list link carries: tags, price range, pay and shipping type. */
data class SalePageProductFilterArgument(
    val tags: List<SelectedItemTag> = emptyList(),
    val minPrice: String = "",
    val maxPrice: String = "",
    val payType: String = "",
    val shippingType: String = "",
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order must match createFromParcel field by field. A new field has to go in the
     * same place in both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeTypedList(tags)
        out.writeString(minPrice)
        out.writeString(maxPrice)
        out.writeString(payType)
        out.writeString(shippingType)
    }

    companion object CREATOR : Parcelable.Creator<SalePageProductFilterArgument> {
        /**
         * The !! calls rely on values written by writeToParcel, where none is null; an empty tag
         * list comes back as an empty list. A parcel written any other way can make them throw
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel) = SalePageProductFilterArgument(
            parcel.createTypedArrayList(SelectedItemTag.CREATOR)!!,
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<SalePageProductFilterArgument>(size)
    }
}
