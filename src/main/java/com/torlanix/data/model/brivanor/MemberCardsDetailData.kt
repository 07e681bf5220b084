/*
 * Gson model for a card-detail response, where the Data array becomes a list of CardDetail entries
 * and stays null if the field is absent.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class MemberCardsDetailData(
    @SerializedName("Data")
    val data: List<CardDetail>? = null,
) {
    /**
     * Amounts are BigDecimal, so decimal values keep their exact digits.
     */
    data class CardDetail(
        @SerializedName("MembershipCardCode")
        val code: String?,
        @SerializedName("Points")
        val point: BigDecimal?,
        @SerializedName("PointsToDollars")
        val pointsToDollars: BigDecimal?,
        @SerializedName("WalletAmount")
        val walletAmount: BigDecimal?,
    )
}
