package app.product.cart;

import android.view.View;
import android.widget.Toast;

import com.torlanix.product.addshoppingcart.ShoppingCartAddShoppingCartBtn;

/**
 * Set on the cart button of a sale page whose selling has not started: a click says so.
 */
public class AddToCartClickListener implements View.OnClickListener {
    public final ShoppingCartAddShoppingCartBtn button;

    public AddToCartClickListener(ShoppingCartAddShoppingCartBtn button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(button.getContext(), app.core.R.string.btn_label_selling_not_start, Toast.LENGTH_SHORT).show();
    }
}
