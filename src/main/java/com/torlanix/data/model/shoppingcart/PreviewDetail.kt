package com.torlanix.data.model.shoppingcart

/** One line of a cart preview (nothing in the app reads its fields). */
class PreviewDetail
