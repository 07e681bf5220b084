/*
 * Holds a server reply whose Data is a single on or off flag, beside its return code and message.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

data class RegistrationSettingToggle(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("Data")
    val data: Boolean?
)
