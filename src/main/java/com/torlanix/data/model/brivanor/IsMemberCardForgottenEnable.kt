/*
 * Response that carries only a return code, which Gson maps from the JSON ReturnCode string.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

data class IsMemberCardForgottenEnable(

    @SerializedName("ReturnCode")
    val returnCode: ReturnCode?

) {

    /**
     * Unlike ForgottenMembershipCardsData.ReturnCode, this also accepts API0009, and any other
     * string becomes null.
     */
    enum class ReturnCode {

        @SerializedName("API0001")
        API0001,

        @SerializedName("API0002")
        API0002,

        @SerializedName("API0007")
        API0007,

        @SerializedName("API0008")
        API0008,

        @SerializedName("API0009")
        API0009
    }
}
