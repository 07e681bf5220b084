package com.torlanix.data.model.shoppingcart.v4

import com.google.gson.annotations.SerializedName

/** A gift that comes with a cart's sale page: its title and the quantity still available. */
class SalePageGiftList(
    @SerializedName("Title") val title: String?,
    @SerializedName("SellingQty") val sellingQty: Int?,
)
