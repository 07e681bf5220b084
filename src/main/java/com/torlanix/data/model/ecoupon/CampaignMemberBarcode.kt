package com.torlanix.data.model.ecoupon

import com.google.gson.annotations.SerializedName

/** The barcode a store scans to use the member's coupon. */
data class CampaignMemberBarcode(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Message") val message: String?,
    @SerializedName("Data") val data: Barcode?
) {
    /**
     * Every field is nullable, so a reply missing Data or any key still parses.
     */
    data class Barcode(
        @SerializedName("Barcode") val barcode: String?,
        @SerializedName("BarcodeTypeDef") val barcodeType: String?
    )
}
