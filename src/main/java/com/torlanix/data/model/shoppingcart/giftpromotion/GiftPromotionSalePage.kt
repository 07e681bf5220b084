/*
 * Gson model of a sale page offered as a promotion gift, grouping its images, an SKU flag, SKU
 * property sets and major SKU groups.
 */
package com.torlanix.data.model.shoppingcart.giftpromotion

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable except isShowSoldOut, which is a plain Boolean read from IsShowSoldOut.
 */
data class GiftPromotionSalePage(
        @SerializedName("Id")
        val id: Int?,

        @SerializedName("Title")
        val title: String?,

        @SerializedName("ImageList")
        val imageList: List<GiftSalePageImage>?,

        @SerializedName("HasSKU")
        val hasSku: Boolean?,

        @SerializedName("SKUPropertySetList")
        val skuPropertySetList: List<GiftSkuPropertySet>?,

        @SerializedName("MajorList")
        val majorList: List<GiftSalePageMajor>?,

        @SerializedName("IsShowSoldOut")
        val isShowSoldOut: Boolean
)
