package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

/**
 * Gson model for the reply to a request that sets a default card.
 */
data class MemberDefaultCardSettingData(
    @SerializedName("ReturnCode")
    val returnCode: ReturnCode,
    @SerializedName("Message")
    val message: String?,
) {
    /**
     * Gson matches code strings through SerializedName, and a code not listed here reads as null.
     */
    enum class ReturnCode {
        @SerializedName("API0001")
        API0001,

        @SerializedName("API0002")
        API0002,
    }
}
