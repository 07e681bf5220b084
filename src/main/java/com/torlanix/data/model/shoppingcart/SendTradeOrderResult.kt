/*
 * Gson model of the reply received after a trade order is sent.
 */
package com.torlanix.data.model.shoppingcart

import com.google.gson.annotations.SerializedName

/**
 * Data is the only field declared nullable here.
 */
data class SendTradeOrderResult(
        @SerializedName("ReturnCode") val returnCode: String,
        @SerializedName("Data") val data: String?,
        @SerializedName("Message") val message: String
)
