/*
 * Gson fills lineJoiningReward from the JoiningRewards key and leaves it null if the key is
 * missing.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

data class LineReward(
    @SerializedName("JoiningRewards")
    val lineJoiningReward: JoiningRewards?,
)
