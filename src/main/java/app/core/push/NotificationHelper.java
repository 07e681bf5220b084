/*
 * Registers the app's notification channel under CHANNEL_ID, named with the app_name string and
 * given default importance. On versions below Android 8 (API 26), createChannel does nothing.
 */
package app.core.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import app.core.StringResources;

/** The app's notification channel ("torlanix-notification"), which Android 8+ needs before a notification is shown. */
public class NotificationHelper {
    public static final String CHANNEL_ID = "torlanix-notification";

    public void createChannel(Context context) {
        // Channels exist only from API 26. Registering the same id again does not add a second
        // channel, so this may run more than once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(StringResources.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
