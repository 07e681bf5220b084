/*
 * Shows a send-to-cart message in the app's alert dialog fragment, with no title, the message as
 * body and the OK string on the positive button, attached to the cart activity's fragment manager.
 */
package app.core.launch.cart.ui;

import android.os.Bundle;

import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity;

import app.core.StringResources;
import app.core.base.module.cart.SendCartCallback;
import app.core.common.dialog.alert.AlertDialogFragment;

/** Send-to-cart on the cart screen: a refused item's message is shown in an alert. */
public class SendCartCallbackImpl implements SendCartCallback {
    public final ShoppingCartActivity activity;

    public SendCartCallbackImpl(ShoppingCartActivity activity) {
        this.activity = activity;
    }

    public void showMessage(String message) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        Bundle bundle = e.c.a.a.CartCallHelpers.bundleOf("title", null, "message", message);
        bundle.putString("positiveButtonText", activity.getString(StringResources.ok));
        dialog.setArguments(bundle);
        // Uses the same tag as the phantom-member alert, so both kinds of alert share one fragment
        // tag.
        dialog.show(activity.getSupportFragmentManager(), "com.torlanix.dialogs.alertDialog");
    }
}
