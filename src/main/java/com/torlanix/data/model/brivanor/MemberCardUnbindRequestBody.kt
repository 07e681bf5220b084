/*
 * Gson writes this unbind request body with the keys ShopId and MembershipCardCode, not the bind
 * body's BindingMembershipCardCode.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

data class MemberCardUnbindRequestBody(
    @SerializedName("ShopId")
    val shopId: Int,
    @SerializedName("MembershipCardCode")
    val membershipCardCode: String,
)
