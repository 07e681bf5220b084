/*
 * The coupon duration mode that Gson reads; unknown strings parse to null.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

enum class CouponDurationType {
    @SerializedName("Absolute")
    Absolute,

    @SerializedName("Relative")
    Relative
}
