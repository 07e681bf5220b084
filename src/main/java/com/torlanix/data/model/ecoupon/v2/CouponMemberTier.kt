/*
 * A member tier reference with a nullable numeric id and a display name.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

data class CouponMemberTier(
    @SerializedName("Id")
    val id: Long?,
    @SerializedName("Name")
    val name: String?
)
