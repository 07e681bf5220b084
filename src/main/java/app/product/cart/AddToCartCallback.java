/*
 * Connects add-to-cart progress to a cart button. Starting shows the button's progress dialog, and
 * finishing hides it and notifies the button's listener. The dialog and the listener may each be
 * null; a null one is skipped.
 */
package app.product.cart;

import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.product.addshoppingcart.ShoppingCartAddShoppingCartBtn;
import com.torlanix.ui.AddShoppingCartButton;

import app.core.StringResources;

public class AddToCartCallback extends AddShoppingCartButton.Callback {
    public final ShoppingCartAddShoppingCartBtn button;

    public AddToCartCallback(ShoppingCartAddShoppingCartBtn button) {
        this.button = button;
    }

    @Override
    public void onFinish(ReturnCode result) {
        if (button.progressDialog != null && button.progressDialog.isShowing()) {
            button.progressDialog.dismiss();
        }

        if (button.listener != null) {
            button.listener.onFinished();
        }
    }

    @Override
    public void onStart() {
        if (button.progressDialog != null && !button.progressDialog.isShowing()) {
            button.progressDialog.setTitle(StringResources.add_cart_data_processing);
            button.progressDialog.show();
        }
    }
}
