package com.torlanix.data.model.newo2o

import android.os.Parcel
import android.os.Parcelable

/**
 * A row of the shop's store list: a store (type 0: its name, address, where it is and whether it is in
 * the home country (1) or not (0)) or the list's closing text (type 1, in name).
 */
class LocationListDataList(
    val domestic: Int,
    val latitude: String?,
    val longitude: String?,
    val type: Int = 0,
    val name: String? = null,
    val address: String? = null,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The write order must match CREATOR's read order: domestic, latitude, longitude, type, name,
     * address.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(domestic)
        dest.writeString(latitude)
        dest.writeString(longitude)
        dest.writeInt(type)
        dest.writeString(name)
        dest.writeString(address)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocationListDataList> {
            // Passes all six arguments, so type, name and address come from the parcel, not from
            // the defaults.
            override fun createFromParcel(source: Parcel) =
                LocationListDataList(source.readInt(), source.readString(), source.readString(), source.readInt(),
                    source.readString(), source.readString())

            override fun newArray(size: Int) = arrayOfNulls<LocationListDataList>(size)
        }
    }
}
