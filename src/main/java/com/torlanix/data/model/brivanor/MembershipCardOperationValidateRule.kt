/*
 * Lists how a card operation is checked: no check, the start, end or whole card code, or a
 * cellphone verification code, with Unknown as the fallback.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

enum class MembershipCardOperationValidateRule {
    @SerializedName("None")
    None,

    @SerializedName("SuffixMembershipCardCode")
    SuffixMembershipCardCode,

    @SerializedName("PrefixMembershipCardCode")
    PrefixMembershipCardCode,

    @SerializedName("FullMembershipCardCode")
    FullMembershipCardCode,

    @SerializedName("CellphoneVerifyCode")
    CellphoneVerifyCode,

    @SerializedName("Unknown")
    Unknown;

    companion object {
        /**
         * Exact name match only; null, or a string such as "none" or "None ", yields Unknown.
         */
        fun from(rule: String?): MembershipCardOperationValidateRule {
            return entries.find {
                it.name == rule
            } ?: Unknown
        }
    }
}
