/*
 * Holds the reply to removing a member photo: a raw return code string and a message.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

data class RemoveMemberPhotoData(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?
)
