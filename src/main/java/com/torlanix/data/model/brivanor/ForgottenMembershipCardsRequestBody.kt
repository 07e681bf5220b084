/*
 * Gson writes this as JSON, sending the shop id and verification code.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

data class ForgottenMembershipCardsRequestBody(

    @SerializedName("ShopId")
    val shopId: Int,

    @SerializedName("VerifyCode")
    val verifyCode: String
)
