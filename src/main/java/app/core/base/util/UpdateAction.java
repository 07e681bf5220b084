package app.core.base.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Sends the user to the app's store listing to update; a plain stand-in for the in-app update flow.
 */
public class UpdateAction implements Runnable {
    public final Activity activity;

    public UpdateAction(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        run();
    }

    @Override
    public void run() {
        String packageName = activity.getPackageName();
        try {
            // market: opens a store app; when none can handle it, the web listing is opened
            // instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
