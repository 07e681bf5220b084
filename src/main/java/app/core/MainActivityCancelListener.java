/*
 * Dialog cancel handler bound to a MainActivity. Cancelling the dialog, for example with the back
 * key when the dialog is cancelable, closes that activity through finish().
 */
package app.core;

import android.content.DialogInterface;

import com.torlanix.MainActivity;

/**
 * Finishes the activity when the dialog is cancelled.
 */
public class MainActivityCancelListener implements DialogInterface.OnCancelListener {
    public final MainActivity activity;

    public MainActivityCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
