/*
 * Gson model of one promotion tab, its type read from the JSON key TypeDef.
 */
package com.torlanix.data.model.promotion

import com.google.gson.annotations.SerializedName

data class PromotionTab(
    @SerializedName("Text") val text: String?,
    @SerializedName("TypeDef") val type: PromotionTabType?
)
