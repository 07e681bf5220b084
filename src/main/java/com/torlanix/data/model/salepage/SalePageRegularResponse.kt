/*
 * Gson-mapped response wrapper holding a return code, an optional regular order payload and a
 * message.
 */
package com.torlanix.data.model.salepage

import com.google.gson.annotations.SerializedName

data class SalePageRegularResponse(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Data")
    val data: SalePageRegularOrder?,
    @SerializedName("Message")
    val message: String?
)
