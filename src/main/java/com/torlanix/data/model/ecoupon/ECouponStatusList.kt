/*
 * Gson reply envelope. Gson reads each property from the JSON key named in its @SerializedName, so
 * a Kotlin property can be renamed without breaking the mapping, and every field is nullable.
 */
package com.torlanix.data.model.ecoupon

import com.google.gson.annotations.SerializedName

/** Each asked-for coupon's state for the member. */
data class ECouponStatusList(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Message") val message: String?,
    @SerializedName("Data") val data: List<ECouponStatus>?
)

data class ECouponStatus(
    @SerializedName("ECouponId") val eCouponId: Long?,
    @SerializedName("ECouponSlaveId") val slaveId: Long?,
    @SerializedName("Status") val status: String?
)
