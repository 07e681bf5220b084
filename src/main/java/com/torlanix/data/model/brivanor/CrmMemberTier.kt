/*
 * Moves a member tier across components as a Parcelable: the end date is split into its long time
 * and its timezone string, and a new TorlanixDate is built from them on read.
 */
package com.torlanix.data.model.brivanor

import android.os.Parcel
import android.os.Parcelable
import com.torlanix.data.model.gson.TorlanixDate

/** The member's tier: the card level reached and the date it holds until. */
class CrmMemberTier(val EndDateTime: TorlanixDate, val MemberCardLevel: Int) : Parcelable {
    override fun describeContents() = 0

    /**
     * The order long, string, int must match createFromParcel's reads; EndDateTime is non-null, so
     * no null marker is written for it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(EndDateTime.timeLong)
        dest.writeString(EndDateTime.timezone)
        dest.writeInt(MemberCardLevel)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CrmMemberTier> {
            override fun createFromParcel(source: Parcel) =
                CrmMemberTier(TorlanixDate(source.readLong(), source.readString()), source.readInt())

            override fun newArray(size: Int) = arrayOfNulls<CrmMemberTier>(size)
        }
    }
}
