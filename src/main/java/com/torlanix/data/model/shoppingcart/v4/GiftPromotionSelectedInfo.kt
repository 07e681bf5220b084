/*
 * Groups a promotion's selected gift conditions under its id with an IsCustomerModified flag,
 * every field nullable for Gson parsing.
 */
package com.torlanix.data.model.shoppingcart.v4

import com.google.gson.annotations.SerializedName

data class GiftPromotionSelectedInfo(
    @SerializedName("PromotionId")
    val promotionId: Int?,

    @SerializedName("Condition")
    val conditions: List<GiftPromotionConditionSelectedInfo>?,

    @SerializedName("IsCustomerModified")
    val isCustomerModified: Boolean?
)
