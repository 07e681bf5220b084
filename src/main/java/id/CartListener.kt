package id

import h3.CartCalculationCallback
import h3.CartOptions

/** The cart calls a cart screen answers: calculate the stored cart, bind the member's cart, drop pending calls. */
interface CartListener {
    /**
     * The callback and the options may both be null.
     */
    fun calculateCart(callback: CartCalculationCallback?, type: CartOptions?)
    fun bindCart(callback: CartCalculationCallback?, type: CartOptions?)
    fun clearDisposables()
}
