package com.torlanix.data.model.shoppingcart.v4

import com.google.gson.annotations.SerializedName

/** A promotion a cart's sale page takes part in: its condition and discount types, and whether the promotion engine runs it. */
class SalePagePromotionList(
    @SerializedName("PromotionConditionTypeDef") val promotionConditionTypeDef: String?,
    @SerializedName("PromotionConditionDiscountTypeDef") val promotionConditionDiscountTypeDef: String?,
    @SerializedName("IsPromotionEngine") val isPromotionEngine: Boolean,
)
