/*
 * Gson model of a gift promotion reply whose Data holds GiftPromotionStep entries; every field is
 * nullable, so readers must handle absent values.
 */
package com.torlanix.data.model.shoppingcart.giftpromotion

import com.google.gson.annotations.SerializedName

data class GiftPromotionGiftListResponse(
        @SerializedName("ReturnCode")
        val returnCode: String?,

        @SerializedName("Data")
        val data: List<GiftPromotionStep>?,

        @SerializedName("Message")
        val message: String?
)
