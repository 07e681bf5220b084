/*
 * A gift from a reward-point activity, with Gson key names, parcelled field by field; the CREATOR
 * rebuilds it by reading the values in the order writeToParcel writes them.
 */
package com.torlanix.data.model.reward

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A gift the member can exchange reward points for. */
class RewardPointGiftList(
    @SerializedName("Id") val id: Int,
    @SerializedName("Name") val name: String?,
    @SerializedName("ImageUrl") val imageUrl: String?,
    @SerializedName("Point") val point: Int,
    @SerializedName("IsStoreOnly") val isStoreOnly: Boolean,
    @SerializedName("BarCode") val barCode: String?,
    @SerializedName("BarCodeTypeDef") val barCodeTypeDef: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(imageUrl)
        dest.writeInt(point)
        // The flag is written as 1 or 0 and read back as true only for 1.
        dest.writeInt(if (isStoreOnly) 1 else 0)
        dest.writeString(barCode)
        dest.writeString(barCodeTypeDef)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RewardPointGiftList> {
            // Kotlin evaluates these arguments left to right, which keeps the reads in step with
            // the constructor's parameter order.
            override fun createFromParcel(source: Parcel) = RewardPointGiftList(
                source.readInt(), source.readString(), source.readString(), source.readInt(),
                source.readInt() == 1, source.readString(), source.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<RewardPointGiftList>(size)
        }
    }
}
