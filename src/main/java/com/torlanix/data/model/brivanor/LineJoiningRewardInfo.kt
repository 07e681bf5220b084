/*
 * Response envelope with nullable string status fields, and Data holding the nested joining reward
 * details, declared non-null.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

data class LineJoiningRewardInfo(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("Data")
    val data: LineJoiningRewardInfoData,
)
