/*
 * Names the four filter sections, matching CouponFilterGroup's keys; unknown strings parse to
 * null.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

enum class CouponFilterType {
    @SerializedName("Coupon")
    Coupon,

    @SerializedName("Channel")
    Channel,

    @SerializedName("Custom")
    Custom,

    @SerializedName("Sort")
    Sort
}
