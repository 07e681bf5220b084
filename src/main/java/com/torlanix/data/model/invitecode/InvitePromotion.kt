/*
 * Holds an invite promotion parsed by Gson; every field is nullable, so omitted keys read as null.
 */
package com.torlanix.data.model.invitecode

import com.google.gson.annotations.SerializedName
import com.torlanix.data.model.gson.TorlanixDate

data class InvitePromotion(
    @SerializedName("PromotionEngineId") val promotionEngineId: Long?,
    @SerializedName("InviteTaskName") val inviteTaskName: String?,
    @SerializedName("StartDateTime") val startDateTime: TorlanixDate?,
    @SerializedName("EndDateTime") val endDateTime: TorlanixDate?,
    @SerializedName("RuleDescription") val rules: List<String>?,
    @SerializedName("Campaign") val campaign: Campaign?
)
