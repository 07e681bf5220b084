/*
 * Receives the ShoppingCartV4 that getShoppingCart or getDefaultShoppingCart loads.
 */
package app.core.base.module.cart;

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

public interface ShoppingCartCallback {
    void onShoppingCartLoaded(ShoppingCartV4 shoppingCart);
}
