package com.torlanix.data.model.ecoupon

import com.google.gson.annotations.SerializedName

/** The answer to taking a coupon: the member's copy of it. */
data class MemberCouponSetupReturnData(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Message") val message: String?,
    @SerializedName("Data") val data: MemberECoupon?
)

/**
 * Also the Data type of ECouponFirstDownloadByECouponId; either id may be null.
 */
data class MemberECoupon(
    @SerializedName("ECouponId") val eCouponId: Long?,
    @SerializedName("ECouponSlaveId") val slaveId: Long?
)
