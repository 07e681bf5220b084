package com.torlanix.data.model.newo2o

import com.google.gson.annotations.SerializedName

/** The stores where a coupon can be used. */
data class LocationDetailListRequest(
    @SerializedName("ShopId") val shopId: Int,
    @SerializedName("ECouponId") val eCouponId: Long
)
