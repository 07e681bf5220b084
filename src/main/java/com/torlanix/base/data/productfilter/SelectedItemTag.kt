/*
 * Parcelable pair of group and tag identifiers marking a selected product-filter tag, written and
 * read field by field.
 */
package com.torlanix.base.data.productfilter

import android.os.Parcel
import android.os.Parcelable

data class SelectedItemTag(
  val groupId: String,
  val tagId: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(groupId)
        out.writeString(tagId)
    }

    companion object CREATOR : Parcelable.Creator<SelectedItemTag> {
        override fun createFromParcel(parcel: Parcel): SelectedItemTag {
            // Reads in the same order that writeToParcel writes, groupId then tagId, and a null
            // string read from the parcel throws NullPointerException.
            return SelectedItemTag(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SelectedItemTag?> {
            return arrayOfNulls(size)
        }

    }
}
