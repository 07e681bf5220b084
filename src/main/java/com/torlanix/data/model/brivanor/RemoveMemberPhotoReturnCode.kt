/*
 * Return codes for photo removal; when Gson reads any other code, the result is null.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

enum class RemoveMemberPhotoReturnCode {
    @SerializedName("API0001")
    API0001,

    @SerializedName("API0002")
    API0002
}
