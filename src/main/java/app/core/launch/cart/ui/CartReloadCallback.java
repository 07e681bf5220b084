/*
 * Hands each loaded ShoppingCartV4, as it arrives, to the cart activity's onCalculated. The
 * callback holds a reference to that activity for as long as the callback itself is kept.
 */
package app.core.launch.cart.ui;

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity;

import app.core.base.module.cart.ShoppingCartCallback;

/** The reloaded cart goes onto the cart screen. */
public class CartReloadCallback implements ShoppingCartCallback {
    private final ShoppingCartActivity activity;

    public CartReloadCallback(ShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShoppingCartLoaded(ShoppingCartV4 shoppingCart) {
        activity.onCalculated(shoppingCart);
    }
}
