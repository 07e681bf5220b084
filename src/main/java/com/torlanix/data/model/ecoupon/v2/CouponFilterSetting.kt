/*
 * The filter configuration carried in CouponFilterSettingResponse.data. Several property names
 * differ from their JSON keys, so match on the SerializedName values.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

data class CouponFilterSetting(
    @SerializedName("IsECouponNavbarEnabled")
    val isFilterEnabled: Boolean?,
    @SerializedName("ECouponFilterType")
    val pageFilterType: CouponFilterType?,
    @SerializedName("IsCustomFilterEnabled")
    val customFilterEnabled: Boolean?,
    @SerializedName("Filter")
    val filter: CouponFilterGroup?
) {
    companion object {
        /**
         * A non-null default with both flags false and no filter type or filter groups.
         */
        val empty = CouponFilterSetting(
            isFilterEnabled = false,
            pageFilterType = null,
            customFilterEnabled = false,
            filter = null
        )
    }
}
