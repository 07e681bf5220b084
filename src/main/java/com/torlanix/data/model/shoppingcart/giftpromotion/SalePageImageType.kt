/*
 * Gson-mapped enum with two constants, SalePage and SaleProductSKU.
 */
package com.torlanix.data.model.shoppingcart.giftpromotion

import com.google.gson.annotations.SerializedName

enum class SalePageImageType {
    /**
     * Gson matches these exact JSON strings; an unrecognised string yields null.
     */
    @SerializedName(value = "SalePage")
    SalePage,

    @SerializedName(value = "SaleProductSKU")
    SaleProductSKU
}
