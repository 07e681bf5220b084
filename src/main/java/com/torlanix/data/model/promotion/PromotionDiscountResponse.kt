/*
 * Gson maps the Data, Message and ReturnCode keys onto these nullable properties.
 */
package com.torlanix.data.model.promotion

import com.google.gson.annotations.SerializedName

/** Envelope for one page of a promotion-list tab. */
data class PromotionDiscountResponse(
    @SerializedName("Data") val data: PromotionDiscountData?,
    @SerializedName("Message") val message: String?,
    @SerializedName("ReturnCode") val returnCode: String?
)

/**
 * Both are nullable, so callers must handle a missing list or count.
 */
data class PromotionDiscountData(
    @SerializedName("PromotionList") val promotionList: List<Promotion>?,
    @SerializedName("TotalCount") val totalCount: Int?
)
