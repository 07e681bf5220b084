/*
 * The parsed coupons plus a server TotalCount, which the code never checks against the list size.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

data class CouponListData(
    @SerializedName("List")
    val list: List<Coupon>?,
    @SerializedName("TotalCount")
    val totalCount: Int?
)
