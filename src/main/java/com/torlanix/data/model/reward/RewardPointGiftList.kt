package com.torlanix.data.model.reward

import android.os.Parcel
import android.os.Parcelable

/** A gift the member can exchange reward points for. */
class RewardPointGiftList : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RewardPointGiftList> {
            override fun createFromParcel(source: Parcel) = RewardPointGiftList()

            override fun newArray(size: Int) = arrayOfNulls<RewardPointGiftList>(size)
        }
    }
}
