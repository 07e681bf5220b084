package app.base.dialog;

import android.content.DialogInterface;

/**
 * A screen that shows the app's default message dialog.
 */
public interface DialogHost {
    void showDefaultDialog(String message, DialogInterface.OnClickListener listener);
}
