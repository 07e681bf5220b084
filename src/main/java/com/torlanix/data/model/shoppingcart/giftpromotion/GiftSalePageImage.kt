/*
 * Gson model of one sale page image in a gift promotion.
 */
package com.torlanix.data.model.shoppingcart.giftpromotion

import com.google.gson.annotations.SerializedName

/**
 * The picture URL comes from PicUrl, and the image type maps to SalePageImageType; all three
 * fields are nullable.
 */
data class GiftSalePageImage(
        @SerializedName("PicUrl")
        val url: String?,

        @SerializedName("Type")
        val type: SalePageImageType?,

        @SerializedName("SKUPropertyNameSet")
        val skuPropertyNameSet: String?
)
