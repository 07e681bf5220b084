/*
 * Keeps one CookiePreferences tied to the application context and opens the cookie preference file
 * once for that context.
 */
package app.core.base.prefs.cookie;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preference file that holds the session cookies (auth, uAUTH).
 */
public class CookiePreferences {
    private static CookiePreferences instance;

    public final Context context;
    public final SharedPreferences preferences;

    private CookiePreferences(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("com.torlanix.cookie", Context.MODE_PRIVATE);
    }

    public static synchronized CookiePreferences getInstance(Context context) {
        // Accepts any Context but stores its application context when there is one, so an Activity
        // passed in is not held.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A different application context replaces the instance.
        if (instance == null || instance.context != app) {
            instance = new CookiePreferences(app);
        }
        return instance;
    }
}
