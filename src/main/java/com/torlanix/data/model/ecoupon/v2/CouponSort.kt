/*
 * The coupon sort orders. SerializedName fixes the JSON string and value repeats it, so code
 * outside Gson can use the same text.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

enum class CouponSort(val value: String) {
    @SerializedName("UsingCloseToFar")
    UsingCloseToFar("UsingCloseToFar"),

    @SerializedName("UsingFarToClose")
    UsingFarToClose("UsingFarToClose"),

    @SerializedName("TakingCloseToFar")
    TakingCloseToFar("TakingCloseToFar"),

    @SerializedName("TakingFarToClose")
    TakingFarToClose("TakingFarToClose")
}
