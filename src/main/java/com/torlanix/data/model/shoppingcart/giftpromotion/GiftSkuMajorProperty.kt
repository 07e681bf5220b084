/*
 * Gson-mapped holder for a gift SKU's name with its property set and property name set strings.
 */
package com.torlanix.data.model.shoppingcart.giftpromotion

import com.google.gson.annotations.SerializedName

data class GiftSkuMajorProperty(
    @SerializedName("Name") val name: String,
    @SerializedName("PropertySet") val propertySet: String,
    @SerializedName("PropertyNameSet") val propertyNameSet: String,
)
