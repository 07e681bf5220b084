/*
 * Picks the gift promotion step to display: among matched steps, the one with the highest piece or
 * price threshold, chosen by promotion type.
 */
@file:JvmName("GiftPromotionRuleKt")

package com.torlanix.data.model.shoppingcart.v4

import com.torlanix.data.model.promotion.v3.PromotionEngineTypeEnum
import java.math.BigDecimal

fun Collection<GiftPromotionRule>.getStepToShow(
    type: PromotionEngineTypeEnum?,
): GiftPromotionRule? {
    return when (type) {
        // 滿件送贈品：取已達成條件中件數門檻最高者
        PromotionEngineTypeEnum.DiscountReachPieceWithFreeGift -> {
            // Steps whose isMatch is null or false are dropped, a null reachPiece counts as 0, and
            // no match gives null.
            this.filter { it.isMatch == true }
                .maxByOrNull { it.reachPiece ?: 0 }
        }
        // 滿額送贈品：取已達成條件中金額門檻最高者
        PromotionEngineTypeEnum.DiscountReachPriceWithFreeGift -> {
            // On equal thresholds, maxByOrNull keeps the earliest step.
            this.filter { it.isMatch == true }
                .maxByOrNull { it.reachPrice ?: BigDecimal.ZERO }
        }
        else -> null
    }
}
