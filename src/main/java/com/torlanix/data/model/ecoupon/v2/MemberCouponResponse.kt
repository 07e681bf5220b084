package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

/** The member's coupons, in the coupon list's form. */
data class MemberCouponResponse(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Message") val message: String?,
    @SerializedName("Data") val data: CouponListData?
)
