/*
 * Dialog button handler for an update prompt that reads AppConfig.inAppUpdateEnabled on each
 * click. When the value is true, the UpdateAction starts and the activity stays open. When it is
 * false, the store page for this package opens and the activity finishes.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.torlanix.MainActivity;

import app.core.base.config.AppConfig;
import app.core.base.util.UpdateAction;

/**
 * Starts the update action when in-app updates are enabled, otherwise opens
 * the app's market page and finishes the activity.
 */
public class MarketRedirectClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final UpdateAction action;

    public MarketRedirectClickListener(MainActivity activity, UpdateAction action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cast unboxes the value, so it throws if the config value is null or is not a
        // Boolean.
        if ((Boolean) AppConfig.inAppUpdateEnabled.getValue()) {
            action.start();
        } else {
            final String appPackageName = activity.getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // A market: link is tried first; if no app handles it, ActivityNotFoundException
            // triggers the web URL for the same package id.
            intent.setData(Uri.parse("market://details?id=" + appPackageName));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
            // finish() runs after either start attempt succeeds; if the web fallback also throws,
            // finish is never reached.
            activity.finish();
        }
    }
}
