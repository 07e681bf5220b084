/*
 * Gson-mapped request body carrying a shop id, shipping area id and sale page list.
 */
package com.torlanix.data.model.shoppingcart.promotion

import com.google.gson.annotations.SerializedName

/**
 * Both ids are non-null, so serialising always writes those keys; salePageList becomes a JSON
 * array.
 */
data class ShoppingCartPromotionRequest(
    @SerializedName("ShopId") val shopId: Long,
    @SerializedName("SalePageList") val salePageList: List<ShoppingCartPromotionRequestSalePage>,
    @SerializedName("ShippingAreaId") val shippingAreaId: Long
)
