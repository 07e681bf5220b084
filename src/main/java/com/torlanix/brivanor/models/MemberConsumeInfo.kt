package com.torlanix.brivanor.models

import android.os.Parcel
import android.os.Parcelable

/** A member's consumption record, as the consume-record screens list it. */
class MemberConsumeInfo : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MemberConsumeInfo> {
            override fun createFromParcel(source: Parcel) = MemberConsumeInfo()

            override fun newArray(size: Int) = arrayOfNulls<MemberConsumeInfo>(size)
        }
    }
}
