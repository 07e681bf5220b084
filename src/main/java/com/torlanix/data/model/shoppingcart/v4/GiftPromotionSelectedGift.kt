/*
 * Names one chosen gift by sale page and SKU, with its quantity, all nullable for Gson parsing.
 */
package com.torlanix.data.model.shoppingcart.v4

import com.google.gson.annotations.SerializedName

data class GiftPromotionSelectedGift(
    @SerializedName("SalePageId")
    val salePageId: Int?,

    @SerializedName("SaleProductSKUId")
    val salePageSkuId: Long?,

    @SerializedName("Qty")
    val qty: Int?,
)
