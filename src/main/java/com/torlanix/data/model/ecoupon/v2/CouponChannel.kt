/*
 * Lists coupon channels, and each constant's Gson name matches its value, so Offline is read from
 * IsOffline.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

enum class CouponChannel(val value: String) {
    @SerializedName("All")
    All("All"),

    @SerializedName("IsOffline")
    Offline("IsOffline"),

    @SerializedName("IsOnline")
    Online("IsOnline")
}
