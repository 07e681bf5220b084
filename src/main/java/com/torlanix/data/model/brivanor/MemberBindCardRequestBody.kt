/*
 * Gson serializes this card-binding request body under the ShopId and BindingMembershipCardCode
 * keys.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

data class MemberBindCardRequestBody(
    @SerializedName("ShopId")
    val shopId: Int,
    @SerializedName("BindingMembershipCardCode")
    val membershipCardCode: String,
)
