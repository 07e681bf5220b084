/*
 * Names one cart item by shop, sale page and SKU with a quantity; all fields are non-null and keys
 * are lowerCamel, unlike the models above.
 */
package com.torlanix.data.model.shoppingcart.v4

import com.google.gson.annotations.SerializedName

data class ModifyShoppingCartItemRequest(
    @SerializedName("shopId")
    val shopId: Int,

    @SerializedName("salePageId")
    val salePageId: Long,

    @SerializedName("saleProductSKUId")
    val skuId: Long,

    @SerializedName("qty")
    val qty: Int,
)
