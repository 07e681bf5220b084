/*
 * Parses a phone-number check reply: a return code string and an optional message.
 */
package com.torlanix.data.model.login

import com.google.gson.annotations.SerializedName

data class CheckPhoneNumberResponse(
    @SerializedName("ReturnCode") val returnCode: String,
    @SerializedName("Message") val message: String?
)
