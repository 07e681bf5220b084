package com.torlanix.data.model.ecoupon

import com.google.gson.annotations.SerializedName

/** The answer to taking a first-download coupon: the member's copy of it. */
data class ECouponFirstDownloadByECouponId(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Message") val message: String?,
    @SerializedName("Data") val data: MemberECoupon?
)
