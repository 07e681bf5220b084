/*
 * Gson-mapped record of one gift SKU's identifier, property strings, visibility flag and stock
 * quantity.
 */
package com.torlanix.data.model.shoppingcart.giftpromotion

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key missing from the JSON leaves that field null.
 */
data class GiftSkuPropertySet(
    @SerializedName("SaleProductSKUId") val skuId: Long?,
    @SerializedName("PropertySet") val propertySet: String?,
    @SerializedName("PropertyNameSet") val propertyNameSet: String?,
    @SerializedName("IsShow") val isShow: Boolean?,
    @SerializedName("StockQty") val stockQty: Int?,
)
