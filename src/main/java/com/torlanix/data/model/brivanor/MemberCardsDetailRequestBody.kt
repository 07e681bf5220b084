/*
 * Gson request body that asks for the details of the listed card codes in one shop.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

data class MemberCardsDetailRequestBody(
    @SerializedName("ShopId")
    val shopId: Int,
    @SerializedName("MembershipCardCodes")
    val cardCodes: List<String>,
)
