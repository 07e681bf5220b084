/*
 * Gson model that wraps the non-null SKUList of one major group.
 */
package com.torlanix.data.model.shoppingcart.giftpromotion

import com.google.gson.annotations.SerializedName

data class GiftSalePageMajor(
        @SerializedName("SKUList")
        val skuList: List<GiftSkuMajor>
)
