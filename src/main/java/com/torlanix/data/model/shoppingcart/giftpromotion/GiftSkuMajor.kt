/*
 * Gson model of one major SKU of a gift sale page.
 */
package com.torlanix.data.model.shoppingcart.giftpromotion

import com.google.gson.annotations.SerializedName

/**
 * Its title, GiftSkuMajorProperty list and display property name are all declared as non-null
 * types.
 */
data class GiftSkuMajor(
        @SerializedName("Title")
        val title: String,

        @SerializedName("PropertyList")
        val propertyList: List<GiftSkuMajorProperty>,

        @SerializedName("DisplayPropertyName")
        val displayPropertyName: String
)
