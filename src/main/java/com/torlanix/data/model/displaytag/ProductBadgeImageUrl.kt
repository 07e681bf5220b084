/*
 * Badge image URLs for two aspect ratios, one to one and three to four.
 */
package com.torlanix.data.model.displaytag

import com.google.gson.annotations.SerializedName

data class ProductBadgeImageUrl(
    @SerializedName(value = "ratioOneToOne", alternate = ["RatioOneToOne"]) val oneToOneUrl: String?,
    @SerializedName(value = "ratioThreeToFour", alternate = ["RatioThreeToFour"]) val threeToFourUrl: String?
)
