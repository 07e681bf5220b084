/*
 * Gson filter group: a display name with its custom options, both nullable.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

data class CustomFilter(
    @SerializedName("Name") val name: String?,
    @SerializedName("CustomOptions") val options: List<CouponCustomFilterOption>?
)
