package com.torlanix.data.model.ecoupon

import com.google.gson.annotations.SerializedName

/** The coupons whose state the member asks for. */
data class ECouponStatusListBody(
    @SerializedName("ShopId") val shopId: Int,
    @SerializedName("GUID") val guid: String?,
    @SerializedName("ECouponIdList") val eCouponIdList: List<Long>
)
