/*
 * Forwards the dialog's button click to the shared RegistrationSettingCallbackImpl, whose cancel
 * finishes the cart activity; the dialog and button index are not read.
 */
package app.core.launch.cart.ui;

import android.content.DialogInterface;

/** The registration-setting error dialog's cancel button. */
public class CancelClickListener implements DialogInterface.OnClickListener {
    private final RegistrationSettingCallbackImpl callback;

    public CancelClickListener(RegistrationSettingCallbackImpl callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.cancel();
    }
}
