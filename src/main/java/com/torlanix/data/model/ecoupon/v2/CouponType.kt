package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

/** What a coupon is: a discount coupon, a gift, or free shipping. */
enum class CouponType {
    @SerializedName("ECoupon")
    ECoupon,
    @SerializedName("Gift")
    Gift,
    @SerializedName("ShippingCoupon")
    ShippingCoupon
}
