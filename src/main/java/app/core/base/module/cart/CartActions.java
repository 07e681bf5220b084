/*
 * Declares the cart's backend calls. Each call takes the caller's DisposableHolder and reports
 * through its own callback type. getRegistrationSetting also takes the shop id as an argument.
 */
package app.core.base.module.cart;

import app.core.rx.DisposableHolder;

/** The cart's calls to the backend, each tied to the caller's DisposableHolder. */
public interface CartActions {
    void sendToCart(DisposableHolder disposableHolder, SendCartCallback sendCartCallback, String itemData);

    void getRegistrationSetting(int shopId, DisposableHolder disposableHolder, RegistrationSettingCallback callback);

    void getShoppingCart(DisposableHolder disposableHolder, ShoppingCartCallback callback);

    void checkPhantomMember(DisposableHolder disposableHolder, PhantomMemberCallback callback);

    void getDefaultShoppingCart(DisposableHolder disposableHolder, ShoppingCartCallback callback);
}
