/*
 * Gson maps the forgotten-membership-cards JSON response onto these types: a return code, plus an
 * optional Data wrapper that holds the list of cards.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

data class ForgottenMembershipCardsData(

    @SerializedName("ReturnCode")
    val returnCode: ReturnCode,

    @SerializedName("Data")
    val data: Data?

) {

    /**
     * Gson matches each constant by its SerializedName string, and a code not listed here comes
     * back as null.
     */
    enum class ReturnCode {
        @SerializedName("API0001")
        API0001,

        @SerializedName("API0002")
        API0002,

        @SerializedName("API0007")
        API0007,

        @SerializedName("API0008")
        API0008
    }

    data class Data(
        @SerializedName("MembershipCardList")
        val membershipCardList: List<Card>?
    )

    data class Card(

        @SerializedName("MembershipCardCode")
        val membershipCardCode: String,

        @SerializedName("CardMetaId")
        val cardMetaId: String
    )
}
