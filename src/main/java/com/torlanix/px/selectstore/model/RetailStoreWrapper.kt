/*
 * Carries a pickup store's coordinates, address, opening hours and three flags through a Parcel.
 * writeToParcel and CREATOR depend on one fixed order: the id, the two coordinates, six nullable
 * strings, then the three flags as ints. isSelect and isFavorite are mutable, so a copy read from
 * a parcel keeps the values they had when it was written.
 */
package com.torlanix.px.selectstore.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A pickup store as the store picker shows it.
 */
class RetailStoreWrapper(
    val id: Int,
    val latitude: Double,
    val longitude: Double,
    val name: String?,
    val cityName: String?,
    val address: String?,
    val normalTime: String?,
    val saturdayTime: String?,
    val sundayTime: String?,
    var isSelect: Boolean,
    var isFavorite: Boolean,
    val supportMobileOrder: Boolean = false
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeString(name)
        dest.writeString(cityName)
        dest.writeString(address)
        dest.writeString(normalTime)
        dest.writeString(saturdayTime)
        dest.writeString(sundayTime)
        // Each flag is written as 1 or 0. createFromParcel treats only 1 as true.
        dest.writeInt(if (isSelect) 1 else 0)
        dest.writeInt(if (isFavorite) 1 else 0)
        dest.writeInt(if (supportMobileOrder) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RetailStoreWrapper> {
            // Reads in exactly the order writeToParcel writes, since a Parcel has no field names.
            // Adding or moving a field means changing both sides the same way, or every later
            // value shifts.
            override fun createFromParcel(source: Parcel) = RetailStoreWrapper(
                source.readInt(), source.readDouble(), source.readDouble(), source.readString(), source.readString(),
                source.readString(), source.readString(), source.readString(), source.readString(),
                source.readInt() == 1, source.readInt() == 1, source.readInt() == 1
            )

            override fun newArray(size: Int) = arrayOfNulls<RetailStoreWrapper>(size)
        }
    }
}
