/*
 * A sort filter choice pairing a display name with a CouponSort key; both are nullable.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

data class CouponSortFilterOption(
    @SerializedName("Name")
    val name: String?,
    @SerializedName("Key")
    val key: CouponSort?
)
