package app.product.cart;

import android.view.View;

import com.torlanix.product.addshoppingcart.ShoppingCartAddShoppingCartBtn;

/**
 * Holds the button for click handling; a click currently does nothing.
 */
public class AddToCartClickListener implements View.OnClickListener {
    public final ShoppingCartAddShoppingCartBtn button;

    public AddToCartClickListener(ShoppingCartAddShoppingCartBtn button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
    }
}
