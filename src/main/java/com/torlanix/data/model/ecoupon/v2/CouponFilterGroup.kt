/*
 * Holds the four filter sections, with JSON keys matching the CouponFilterType constant names. Any
 * section the JSON omits stays null.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

data class CouponFilterGroup(
    @SerializedName("Coupon")
    val coupon: CouponTypeFilter?,
    @SerializedName("Channel")
    val channel: ChannelFilter?,
    @SerializedName("Custom")
    val custom: CustomFilter?,
    @SerializedName("Sort")
    val sort: SortFilter?
)
