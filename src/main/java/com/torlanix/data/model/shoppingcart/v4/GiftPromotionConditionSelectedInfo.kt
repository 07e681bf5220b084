package com.torlanix.data.model.shoppingcart.v4

/** A selected gift promotion condition (nothing in the app reads its fields). */
class GiftPromotionConditionSelectedInfo
