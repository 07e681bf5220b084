/*
 * Dialog button handler that ends its MainActivity with finish(); it ignores both which button was
 * pressed and the dialog argument.
 */
package app.core;

import android.content.DialogInterface;

import com.torlanix.MainActivity;

/**
 * Finishes the activity when the button is clicked.
 */
public class MainActivityFinishListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainActivityFinishListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
