package com.torlanix.data.model.shoppingcart.promotion

/** A sale page of a cart promotion request (nothing in the app reads its fields). */
class ShoppingCartPromotionRequestSalePage
