package a3

import h3.ShoppingCartManager

/** The app-wide services the screens reach without being handed them. */
object ServiceLocator {
    @JvmStatic
    fun getInstance(): ServiceLocator = this

    val shoppingCartManager = ShoppingCartManager()
}
