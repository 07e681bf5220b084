/*
 * Keeps one SharedPrefsHelper for the application context together with the file it opened.
 * AppConfig.shouldResetPopup opens the same file by name, so both see the same keys.
 */
package app.core.base.prefs.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preference file ("com.torlanix.shared.preference").
 */
public class SharedPrefsHelper {
    private static SharedPrefsHelper instance;

    public final Context context;
    public final SharedPreferences preferences;

    private SharedPrefsHelper(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPrefsHelper getInstance(Context context) {
        // Takes the application context when there is one, so an Activity passed in is not held.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A new instance is built only when none exists or the application context differs.
        if (instance == null || instance.context != app) {
            instance = new SharedPrefsHelper(app);
        }
        return instance;
    }
}
