/*
 * Reads the reply to a voice verification code request. The same three codes are known, so any
 * other or missing code leaves returnCode null.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

data class SendVerifyCodeByVoice(
    @SerializedName("ReturnCode")
    val returnCode: ReturnCode?
) {
    enum class ReturnCode {
        @SerializedName("API0001")
        API0001,

        @SerializedName("API0002")
        API0002,

        @SerializedName("API0009")
        API0009,
    }
}
