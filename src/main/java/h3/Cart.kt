package h3

import a4.ErrorLogger
import androidx.fragment.app.FragmentActivity
import app.core.rx.DisposableHolder
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4

/** The stored cart the calculation sends and the answer it saves. */
interface CartDataStore {
    /**
     * Nullable, so a missing stored cart has to be handled by every reader.
     */
    val shoppingCart: String?
    fun saveCart(json: String)
}

/** Brings the member's cart onto a cart screen and calculates it there. */
fun interface CartNavigator {
    /**
     * The callback and the options may both be null.
     */
    fun navigate(activity: FragmentActivity, disposableHolder: DisposableHolder, callback: CartCalculationCallback?, type: CartOptions?)
}

fun interface CartCalculationCallback {
    /**
     * Gets the cart as the calculation returned it.
     */
    fun onCalculated(shoppingCart: ShoppingCartV4)
}

/** How a cart screen treats a failed cart call. */
fun interface CartOptions {
    fun handleError(source: ErrorLogger.ErrorSource, code: String, e: Throwable)
}
