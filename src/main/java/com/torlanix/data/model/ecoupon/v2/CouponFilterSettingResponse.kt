/*
 * The envelope for the filter-setting response, holding the return code, the message and the
 * CouponFilterSetting payload, all nullable.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

data class CouponFilterSettingResponse(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("Data")
    val data: CouponFilterSetting?
)
