package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

/** How a member gets a coupon: takes it, gets it on the first download, or exchanges points for it. */
enum class CouponActType {
    /**
     * Gson maps these exact JSON strings; an unknown string deserializes to null.
     */
    @SerializedName("Normal")
    Normal,
    @SerializedName("FirstDownload")
    FirstDownload,
    @SerializedName("PointExchange")
    PointExchange
}
