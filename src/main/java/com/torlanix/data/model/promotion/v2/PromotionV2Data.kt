package com.torlanix.data.model.promotion.v2

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/** A promotion's kind (condition and discount type) and its steps. */
class PromotionV2Data(
    @SerializedName("TypeDef") val typeDef: String?,
    @SerializedName("DiscountTypeDef") val discountTypeDef: String?,
    @SerializedName("ConditionList") val conditionList: List<Condition>,
) {
    /** One step: reach totalQty items or totalPrice, get discountPrice off or pay discountRate of the price. */
    class Condition(
        @SerializedName("TotalQty") val totalQty: Int,
        @SerializedName("TotalPrice") val totalPrice: BigDecimal,
        @SerializedName("DiscountPrice") val discountPrice: BigDecimal,
        @SerializedName("DiscountRate") val discountRate: BigDecimal,
    )
}
