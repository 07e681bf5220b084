/*
 * Gson maps this response envelope, whose ReturnCode, Message and Data fields are all nullable
 * plain strings.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

data class LineBindingPrivacyPolicy(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("Data")
    val data: String?
)
