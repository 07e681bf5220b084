/*
 * Turns the phantom-member check result into UI. An error takes priority and shows the message as
 * a toast, while a phantom member gets an alert dialog with the same message and an OK button.
 */
package app.core.launch.cart.ui;

import android.os.Bundle;

import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity;

import app.core.StringResources;
import app.core.base.module.cart.PhantomMemberCallback;
import app.core.common.dialog.alert.AlertDialogFragment;
import app.core.util.ToastUtils;

/** The phantom-member check on the cart screen: a phantom member is told the backend's message; a failed check is toasted. */
public class PhantomMemberCallbackImpl implements PhantomMemberCallback {
    public final ShoppingCartActivity activity;

    public PhantomMemberCallbackImpl(ShoppingCartActivity activity) {
        this.activity = activity;
    }

    public void onResult(String message, boolean isPhantomMember, boolean isError) {
        // When isError is true the phantom flag is ignored; when both flags are false nothing is
        // shown.
        if (isError) {
            ToastUtils.showToast(activity, message);
        } else if (isPhantomMember) {
            AlertDialogFragment dialog = new AlertDialogFragment();
            // The title is put in as null, so the alert shows only the message, and the positive
            // button text is added to the same bundle.
            Bundle bundle = e.c.a.a.CartCallHelpers.bundleOf("title", null, "message", message);
            bundle.putString("positiveButtonText", activity.getString(StringResources.ok));
            dialog.setArguments(bundle);
            // Showing twice adds two dialogs under this same tag, because show does not check for
            // an existing one.
            dialog.show(activity.getSupportFragmentManager(), "com.torlanix.dialogs.alertDialog");
        }
    }
}
