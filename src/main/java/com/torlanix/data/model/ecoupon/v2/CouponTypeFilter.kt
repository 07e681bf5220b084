/*
 * Gson filter group: a display name with its CouponType options, both nullable.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

data class CouponTypeFilter(
    @SerializedName("Name") val name: String?,
    @SerializedName("CouponOptions") val options: List<CouponType>?
)
