/*
 * Lists the card operations the server can name, with Unknown as the fallback value.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

enum class MembershipCardOperationType {
    @SerializedName("Binding")
    Binding,

    @SerializedName("Remove")
    Remove,

    @SerializedName("SetDefaultCard")
    SetDefaultCard,

    @SerializedName("ForgetCardCode")
    ForgetCardCode,

    @SerializedName("TransferPoint")
    TransferPoint,

    @SerializedName("Unknown")
    Unknown;

    companion object {
        /**
         * Matches the exact, case-sensitive enum name, so from("Remove") gives Remove, while
         * from("remove") or null gives Unknown.
         */
        fun from(type: String?): MembershipCardOperationType {
            return entries.find {
                it.name == type
            } ?: Unknown
        }
    }
}
