package com.torlanix.data.model.newo2o

import android.os.Parcel
import android.os.Parcelable

/** A store of the shop's store list: where it is and whether it is in the home country (1) or not (0). */
class LocationListDataList(val domestic: Int, val latitude: String?, val longitude: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(domestic)
        dest.writeString(latitude)
        dest.writeString(longitude)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocationListDataList> {
            override fun createFromParcel(source: Parcel) =
                LocationListDataList(source.readInt(), source.readString(), source.readString())

            override fun newArray(size: Int) = arrayOfNulls<LocationListDataList>(size)
        }
    }
}
