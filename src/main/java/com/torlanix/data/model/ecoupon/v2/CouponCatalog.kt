/*
 * Gson maps each CatalogId and Name pair from a coupon's CatalogList.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

data class CouponCatalog(
    @SerializedName("CatalogId") val id: Long?,
    @SerializedName("Name") val name: String?
)
