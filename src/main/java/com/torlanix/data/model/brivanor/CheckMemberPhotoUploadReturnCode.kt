/*
 * Enum whose two constants Gson maps from the identical JSON strings.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

enum class CheckMemberPhotoUploadReturnCode {
    @SerializedName("API0001")
    API0001,

    @SerializedName("API0002")
    API0002
}
