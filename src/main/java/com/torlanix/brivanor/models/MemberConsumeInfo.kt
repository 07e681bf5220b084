/*
 * Holds one consumption record, filled by Gson from the keys in its annotations, and moves it
 * between components as a Parcelable made of three strings.
 */
package com.torlanix.brivanor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One consumption record of a member: where or what (title), when, and the amount spent. */
class MemberConsumeInfo(
    @SerializedName("Title") @JvmField var title: String? = null,
    @SerializedName("TradesDate") @JvmField var date: String? = null,
    @SerializedName("TradesSum") @JvmField var amount: String? = null,
) : Parcelable, Serializable {
    override fun describeContents() = 0

    /**
     * The order title, date, amount must match the positional reads in createFromParcel; swapping
     * two writes would swap those fields after a round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(date)
        dest.writeString(amount)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MemberConsumeInfo> {
            // Null strings come back as null, so missing values survive the round trip.
            override fun createFromParcel(source: Parcel) =
                MemberConsumeInfo(source.readString(), source.readString(), source.readString())

            override fun newArray(size: Int) = arrayOfNulls<MemberConsumeInfo>(size)
        }
    }
}
