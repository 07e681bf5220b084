/*
 * The discount kinds Gson reads from coupon JSON, each serialized under its own constant name. An
 * unrecognised string parses to null instead of throwing.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

enum class CouponDiscountType {
    @SerializedName("ByPrice")
    ByPrice,

    @SerializedName("ByPercent")
    ByPercent,

    @SerializedName("Gift")
    Gift,

    @SerializedName("FreeShipping")
    FreeShipping,

    @SerializedName("FreeShippingByPrice")
    FreeShippingByPrice,

    @SerializedName("FreeShippingByPercent")
    FreeShippingByPercent
}
