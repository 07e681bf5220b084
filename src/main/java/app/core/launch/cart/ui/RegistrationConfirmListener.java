/*
 * Forwards the dialog's confirm click to the shared RegistrationSettingCallbackImpl, which opens
 * the member page from the cart activity; the dialog and button index are ignored.
 */
package app.core.launch.cart.ui;

import android.content.DialogInterface;

/** The registration-setting dialog's confirm button. */
public class RegistrationConfirmListener implements DialogInterface.OnClickListener {
    private final RegistrationSettingCallbackImpl callback;

    public RegistrationConfirmListener(RegistrationSettingCallbackImpl callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.confirm();
    }
}
