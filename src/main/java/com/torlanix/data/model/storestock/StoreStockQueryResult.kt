/*
 * Top-level stock query response from Gson; data is declared nullable, so callers check it before
 * reading stockList.
 */
package com.torlanix.data.model.storestock

import com.google.gson.annotations.SerializedName

data class StoreStockQueryResult(
    @SerializedName("ReturnCode") val returnCode: String,
    @SerializedName("Data") val data: StoreStockData?,
    @SerializedName("Message")val message: String,
)
