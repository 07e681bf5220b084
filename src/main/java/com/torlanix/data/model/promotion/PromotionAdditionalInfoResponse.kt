/*
 * Gson-mapped response envelope holding a nullable additional-info payload, message text and
 * return code.
 */
package com.torlanix.data.model.promotion

import com.google.gson.annotations.SerializedName

data class PromotionAdditionalInfoResponse(
    @SerializedName("Data") val data: PromotionAdditionalInfo?,
    @SerializedName("Message") val message: String?,
    @SerializedName("ReturnCode") val returnCode: String?
)
