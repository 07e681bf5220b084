/*
 * Dialog button handler that holds a MainActivity but ignores the click, so pressing the button
 * only dismisses the dialog, as alert buttons do by default.
 */
package app.core;

import android.content.DialogInterface;

import com.torlanix.MainActivity;

/**
 * Click listener that does nothing.
 */
public class MainActivityDismissListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainActivityDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no-op
    }
}
