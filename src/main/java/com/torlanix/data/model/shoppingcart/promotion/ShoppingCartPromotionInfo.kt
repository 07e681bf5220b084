/*
 * Gson-mapped shopping cart promotion details: whether its condition is matched, the promotion
 * engine id and display titles.
 */
package com.torlanix.data.model.shoppingcart.promotion

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a missing isPromotionMatchCondition key leaves it null rather than
 * false.
 */
data class ShoppingCartPromotionInfo(
    @SerializedName("IsPromotionMatchCondition")
    val isPromotionMatchCondition: Boolean?,

    @SerializedName("PromotionConditionTitle")
    val promotionConditionTitle: String?,

    @SerializedName("PromotionEngineId")
    val promotionEngineId: Long?,

    @SerializedName("PromotionQuotaTitle")
    val promotionQuotaTitle: String?,

    @SerializedName("PromotionSubtitle")
    val promotionSubtitle: String?,

    @SerializedName("TagTitle")
    val tagTitle: String?
)
