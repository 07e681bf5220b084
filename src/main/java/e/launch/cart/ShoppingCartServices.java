package e.launch.cart;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

import app.core.base.config.AppConfig;
import app.core.base.provider.repository.AppRepository;
import h3.CartDataStore;

/**
 * The cart's store: the last cart the backend returned (raw JSON, kept as sent) and the request that fetches the
 * member's cart for this shop.
 */
public class ShoppingCartServices implements AppRepository, CartDataStore {
    private String shoppingCart;

    public ShoppingCartServices(@Nullable String shoppingCart) {
        this.shoppingCart = shoppingCart;
    }

    @Override
    public String getCartRequest() {
        JsonObject request = new JsonObject();
        // The shop id is read on each call, so the request follows the current AppConfig.
        request.addProperty("ShopId", AppConfig.instance.getShopId());
        return request.toString();
    }

    @Override
    public void saveCart(String json) {
        // Stored unparsed. getShoppingCart returns this exact string, or the constructor's value,
        // which may be null, until a save.
        shoppingCart = json;
    }

    @Nullable
    @Override
    public String getShoppingCart() {
        return shoppingCart;
    }
}
