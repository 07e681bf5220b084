/*
 * Holds the reward details found under the JSON key LINE, or null when that key is absent.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

data class LineJoiningRewardInfoData(
    @SerializedName("LINE")
    val lineReward: LineReward?,
)
