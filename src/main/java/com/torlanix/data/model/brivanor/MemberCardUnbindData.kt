/*
 * Response to an unbind request that keeps only the ReturnCode enum, and Gson drops all other
 * fields.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

data class MemberCardUnbindData(
    @SerializedName("ReturnCode")
    val returnCode: ReturnCode,
) {
    /**
     * Codes other than these two names deserialize to null.
     */
    enum class ReturnCode {
        @SerializedName("API0001")
        API0001,

        @SerializedName("API0002")
        API0002,
    }
}
