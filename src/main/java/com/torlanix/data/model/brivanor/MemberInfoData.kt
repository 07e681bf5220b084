/*
 * Gson model for member info: a return code, a message, and Data holding an avatar URL and the
 * member's cards, with each top-level field null when absent.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

data class MemberInfoData(
    @SerializedName("ReturnCode")
    val returnCode: MemberInfoReturnCode? = null,
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Data")
    val data: Data? = null,
) {
    data class Data(
        @SerializedName("AvatarUrl")
        val avatarUrl: String?,

        @SerializedName("MembershipCards")
        val membershipCards: List<MembershipCard>?,
    )

    /**
     * Each card records whether it is the default and whether it is online.
     */
    data class MembershipCard(
        @SerializedName("MembershipCardCode")
        val membershipCardCode: String,

        @SerializedName("CardMetaId")
        val cardMetaId: String,

        @SerializedName("IsDefault")
        val isDefault: Boolean,

        @SerializedName("IsOnline")
        val isOnline: Boolean,
    )
}
