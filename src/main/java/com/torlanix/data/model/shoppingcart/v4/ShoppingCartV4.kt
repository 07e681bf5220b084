/*
 * Gson maps the cart response onto nested data classes: the envelope, the cart data, and one entry
 * per cart line with its ids, price and quantity.
 */
package com.torlanix.data.model.shoppingcart.v4

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/** The member's cart as the backend returns and calculates it: its sale pages and totals. */
data class ShoppingCartV4(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Message") val message: String?,
    @SerializedName("Data") val data: ShoppingCartData?,
)

/**
 * salePageList and totalPrice are nullable, so the caller must handle an empty or partial cart.
 */
data class ShoppingCartData(
    @SerializedName("ShopId") val shopId: Int,
    @SerializedName("SalePageList") val salePageList: List<ShoppingCartSalePage>?,
    @SerializedName("TotalQty") val totalQty: Int,
    @SerializedName("TotalPrice") val totalPrice: BigDecimal?,
)

/**
 * Subtotal comes from the backend; nothing here multiplies price by qty.
 */
data class ShoppingCartSalePage(
    @SerializedName("SalePageId") val salePageId: Long,
    @SerializedName("SkuId") val skuId: Long,
    @SerializedName("Title") val title: String?,
    @SerializedName("Price") val price: BigDecimal?,
    @SerializedName("Qty") val qty: Int,
    @SerializedName("Subtotal") val subtotal: BigDecimal?,
)
