package com.torlanix.data.model.promotion

import com.google.gson.annotations.SerializedName

/** Envelope for a promotion's detail; data is null when the promotion is unknown or has ended. */
data class PromotionDetailResponse(
    @SerializedName("Data") val data: PromotionDetail?,
    @SerializedName("Message") val message: String?,
    @SerializedName("ReturnCode") val returnCode: String?
)
