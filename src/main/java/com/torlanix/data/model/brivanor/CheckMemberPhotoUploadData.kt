/*
 * Gson response envelope with a nullable return code, message and data object.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

data class CheckMemberPhotoUploadData(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("Data")
    val data: Data?,
) {
    /**
     * Maps the object under "Data"; its avatar URL may be null.
     */
    data class Data(
        @SerializedName("AvatarUrl")
        val avatarUrl: String?,
    )
}
