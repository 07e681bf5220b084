/*
 * Holds the per-store stock entries Gson reads from a "StockList" array.
 */
package com.torlanix.data.model.storestock

import com.google.gson.annotations.SerializedName

data class StoreStockData(
    @SerializedName("StockList")
    val stockList: List<StoreStockItemData>,
)
