package com.torlanix.data.model.salepagev2info

import android.os.Parcel
import android.os.Parcelable

/** A sale page as the product page shows it; screens are handed it in their arguments. */
class SalePageWrapper(val title: String?, val shopName: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(shopName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SalePageWrapper> {
            override fun createFromParcel(source: Parcel) = SalePageWrapper(source.readString(), source.readString())

            override fun newArray(size: Int) = arrayOfNulls<SalePageWrapper>(size)
        }
    }
}
