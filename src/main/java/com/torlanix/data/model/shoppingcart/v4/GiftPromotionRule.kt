/*
 * Holds one threshold step of a gift promotion, parsed by Gson; every field is nullable, so
 * missing JSON keys arrive as null.
 */
package com.torlanix.data.model.shoppingcart.v4

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * getStepToShow reads isMatch and the reach thresholds to pick the step to display.
 */
data class GiftPromotionRule(
    @SerializedName("ReachPrice")
    val reachPrice: BigDecimal?,

    @SerializedName("ReachPiece")
    val reachPiece: Int?,

    @SerializedName("PromotionTag")
    val promotionTag: String?,

    @SerializedName("IsMatch")
    val isMatch: Boolean?,

    @SerializedName("IsRepeatable")
    val isRepeatable: Boolean?,

    @SerializedName("CanSelectedQty")
    val canSelectedQty: Int?,
)
