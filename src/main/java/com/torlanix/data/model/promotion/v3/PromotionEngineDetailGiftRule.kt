/*
 * Parcelable gift rule for the promotion engine, with nullable Gson-mapped fields. A Parcel is
 * read in sequence without keys, so writeToParcel and Creator.createFromParcel must handle the
 * fields in exactly the same order, and any change to one must be mirrored in the other.
 */
package com.torlanix.data.model.promotion.v3

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class PromotionEngineDetailGiftRule(
    @SerializedName("IsMultiplePic") val isMultiplePic: Boolean?,
    @SerializedName("PicUrl") val picUrl: String?,
    @SerializedName("PromotionTag") val promotionTag: String?,
    @SerializedName("Qty") val qty: Int?,
    @SerializedName("ReachPiece") val reachPiece: Int?,
    @SerializedName("ReachPrice") val reachPrice: BigDecimal?,
    @SerializedName("Type") val type: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    
    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        // Nullable Int and Boolean fields use a presence flag: 0 means null, 1 means a value
        // follows. For example, qty = 5 writes 1 then 5, while qty = null writes only 0.
        if (isMultiplePic == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isMultiplePic) 1 else 0)
        }
        out.writeString(picUrl)
        out.writeString(promotionTag)
        if (qty == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(qty)
        }
        if (reachPiece == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(reachPiece)
        }
        // BigDecimal is written as a Serializable, so a null reachPrice round-trips as null
        // without a separate flag.
        out.writeSerializable(reachPrice)
        out.writeString(type)
    }
    
    class Creator : Parcelable.Creator<PromotionEngineDetailGiftRule> {
        override fun createFromParcel(parcel: Parcel): PromotionEngineDetailGiftRule {
            // Each presence flag is read first, and the value after it is read only when the flag
            // is nonzero, matching the write order above.
            return PromotionEngineDetailGiftRule(
                isMultiplePic = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                picUrl = parcel.readString(),
                promotionTag = parcel.readString(),
                qty = if (parcel.readInt() == 0) null else parcel.readInt(),
                reachPiece = if (parcel.readInt() == 0) null else parcel.readInt(),
                reachPrice = parcel.readSerializable() as BigDecimal?,
                type = parcel.readString()
            )
        }
        
        override fun newArray(size: Int): Array<PromotionEngineDetailGiftRule?> {
            return arrayOfNulls(size)
        }
    }
    
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PromotionEngineDetailGiftRule> = Creator()
    }
}
