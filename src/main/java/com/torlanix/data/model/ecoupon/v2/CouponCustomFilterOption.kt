/*
 * A custom filter choice that Gson parses, pairing a display name with a catalog ID; both are
 * nullable.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

data class CouponCustomFilterOption(
    @SerializedName("Name")
    val name: String?,
    @SerializedName("CatalogId")
    val catalogId: Long?
)
