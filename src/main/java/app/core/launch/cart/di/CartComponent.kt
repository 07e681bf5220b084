package app.core.launch.cart.di

import app.core.base.module.cart.CartActions
import app.core.base.module.cart.CartServices
import h3.CartDataStore
import h3.CartNavigator

/** What a cart screen takes from the cart module. */
interface CartComponent {
    val dataStore: CartDataStore
    val navigator: CartNavigator
}

/**
 * The cart module's component over its services and actions; with no navigator given, binding a cart fetches the
 * member's cart through the actions and then has the screen calculate it.
 */
class CartComponentImpl(
    @JvmField val cartServices: CartServices,
    @JvmField val cartActions: CartActions,
    navigator: CartNavigator?,
) : CartComponent {
    /**
     * This cast throws ClassCastException unless the services object also implements
     * CartDataStore.
     */
    override val dataStore: CartDataStore = cartServices as CartDataStore
    /**
     * The default navigator needs the activity to implement CartListener. The cart is calculated
     * only after getShoppingCart calls back.
     */
    override val navigator: CartNavigator = navigator ?: CartNavigator { activity, holder, callback, type ->
        cartActions.getShoppingCart(holder) { (activity as id.CartListener).calculateCart(callback, type) }
    }
}
