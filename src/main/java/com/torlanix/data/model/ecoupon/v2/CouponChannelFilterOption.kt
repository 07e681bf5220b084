/*
 * A channel filter choice that Gson parses, pairing a display name with a CouponChannel key.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

data class CouponChannelFilterOption(
    @SerializedName("Name")
    val name: String?,
    @SerializedName("Key")
    val key: CouponChannel?
)
