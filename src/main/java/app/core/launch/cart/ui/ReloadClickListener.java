/*
 * Forwards the error dialog's reload click to RegistrationSettingCallbackImpl, which asks the cart
 * actions again for the shop's registration setting, with itself as the callback.
 */
package app.core.launch.cart.ui;

import android.content.DialogInterface;

/** The registration-setting error dialog's reload button. */
public class ReloadClickListener implements DialogInterface.OnClickListener {
    private final RegistrationSettingCallbackImpl callback;

    public ReloadClickListener(RegistrationSettingCallbackImpl callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.reload();
    }
}
