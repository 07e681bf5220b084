package com.torlanix.data.model.shoppingcart.giftpromotion

/** One step of a gift promotion's gift list (nothing in the app reads its fields). */
class GiftPromotionStep
