/*
 * Response to a card-binding request: Gson reads ReturnCode as one of two enum constants, and
 * reads the bound membership card code from Data.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

data class MemberBindCardData(
    @SerializedName("ReturnCode")
    val returnCode: ReturnCode,
    @SerializedName("Data")
    val data: Data?,
    @SerializedName("Message")
    val message: String?,
) {
    data class Data(
        @SerializedName("MembershipCardCode")
        val membershipCardCode: String?,
    )

    /**
     * Each constant matches only its exact JSON string, and Gson's enum adapter reads any other
     * code as null.
     */
    enum class ReturnCode {
        @SerializedName("API0001")
        API0001,

        @SerializedName("API0002")
        API0002,
    }
}
