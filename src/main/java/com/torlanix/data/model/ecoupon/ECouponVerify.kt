package com.torlanix.data.model.ecoupon

import com.google.gson.annotations.SerializedName

/** The answer to using a member's coupon at a store; Data is whether it was marked used. */
data class ECouponVerify(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Message") val message: String?,
    @SerializedName("Data") val data: Boolean?
)
