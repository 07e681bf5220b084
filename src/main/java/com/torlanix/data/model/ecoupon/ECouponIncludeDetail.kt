package com.torlanix.data.model.ecoupon

import com.google.gson.annotations.SerializedName
import com.torlanix.data.model.ecoupon.v2.Coupon

/** A coupon with the member's own copy of it (slave id and state) when the member has taken it. */
data class ECouponIncludeDetail(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Message") val message: String?,
    @SerializedName("Data") val data: ECouponDetail?
)

/**
 * Every field is nullable: slaveId and status carry the member's copy, and a missing RemainingQty
 * stays null rather than 0.
 */
data class ECouponDetail(
    @SerializedName("ECoupon") val coupon: Coupon?,
    @SerializedName("ECouponSlaveId") val slaveId: Long?,
    @SerializedName("Status") val status: String?,
    @SerializedName("RemainingQty") val remainingQty: Int?
)
