/*
 * Gson response envelope whose return code, message and string payload may each be null.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

data class BindingLineMember(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("Data")
    val data: String?,
)
