/*
 * Wraps the VIP member hash lookup reply: a return code, a message and the hashed contact data
 * under Data.
 */
package com.torlanix.data.model.login

import com.google.gson.annotations.SerializedName

data class GetVIPMemberHashInfoResponse(
    @SerializedName("ReturnCode") val returnCode: String? = null,
    @SerializedName("Data") val data: HashInfo?,
    @SerializedName("Message") val message: String? = null,
)
