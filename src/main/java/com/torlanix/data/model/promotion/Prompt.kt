/*
 * Parcelable wrapper for one nullable prompt message, mapped by Gson and written to a Parcel as a
 * single string.
 */
package com.torlanix.data.model.promotion

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Prompt(
    @SerializedName("Message") val message: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    
    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        out.writeString(message)
    }
    
    class Creator : Parcelable.Creator<Prompt> {
        override fun createFromParcel(parcel: Parcel): Prompt {
            // Reads back the one string written by writeToParcel; any added field must be written
            // and read in the same order.
            return Prompt(parcel.readString())
        }
        
        override fun newArray(size: Int): Array<Prompt?> {
            return arrayOfNulls(size)
        }
    }
    
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Prompt> = Creator()
    }
}
