package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

/** A page of the member's own coupons of one type. */
data class MemberCouponRequest(
    @SerializedName("ShopId") val shopId: Int,
    @SerializedName("GUID") val guid: String,
    @SerializedName("TypeDef") val couponType: String,
    @SerializedName("Offset") val offset: Int,
    @SerializedName("Limit") val limit: Int
)
