package ed

import e.launch.cart.ShoppingCartModule

/** The cart module's component (its data store and navigator), set up by the module's init. */
object CartDependencies {
    /**
     * Read on each call, so it returns whatever the module holds at that moment.
     */
    @JvmStatic
    fun get(): Any? = ShoppingCartModule.getInstance().module
}
