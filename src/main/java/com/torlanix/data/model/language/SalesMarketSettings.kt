/*
 * Pairs a sales market with its currency, both read by Gson as nullable strings.
 */
package com.torlanix.data.model.language

import com.google.gson.annotations.SerializedName

data class SalesMarketSettings(
    @SerializedName("SalesMarket") val salesMarket: String?,
    @SerializedName("SalesCurrency") val salesCurrency: String?
)
