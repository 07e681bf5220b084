/*
 * Rewards for joining, given as a nullable list of ECoupon discounts.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

data class JoiningRewards(
    @SerializedName("ECoupon")
    val eCouponList: List<ECoupon>?
)
