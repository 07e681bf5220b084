package jd

import ae.CartController
import ae.CartPresenter
import app.core.rx.DisposableHolder

/** A screen holding the cart: its requests, its controller and presenter. */
interface CartHost {
    val cartRecord: DisposableHolder
    /**
     * The controller and presenter may be unset.
     */
    var cartController: CartController?
    var cartPresenter: CartPresenter?
}
