package app.core.base.module.cart;

/** The stored cart: the request that fetches it and the last cart the backend returned. */
public interface CartServices {
    String getCartRequest();

    /**
     * Stores the cart the backend returned as raw JSON text.
     */
    void saveCart(String json);
}
