/*
 * Reads the app version, update time and off-store flag of a release published outside Google
 * Play, through three PreferenceDelegate objects over one SharedPreferences file. Each getter
 * passes the store and its entry of properties to its delegate and casts the value it returns.
 * Companion.getInstance keeps a single instance, built under the class lock, and replaces it when
 * it is handed a different context.
 */
package app.core.base.store.censor;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.base.prefs.PreferenceDelegate;

/**
 * The release published outside Google Play, stored through delegates: properties[0] version, [1] update time, [2] flag.
 */
public final class NonGooglePlayStore {
    public static final Object[] properties = {"appVersion", "updateTime", "nonGooglePlay"};
    public static final Companion Companion = new Companion();

    private static NonGooglePlayStore instance;

    public final Context context;
    public final SharedPreferences preferences;
    public final PreferenceDelegate appVersionDelegate;
    public final PreferenceDelegate updateTimeDelegate;
    public final PreferenceDelegate nonGooglePlayDelegate;

    private NonGooglePlayStore(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("com.torlanix.nongoogleplay", Context.MODE_PRIVATE);
        // Each default has the type that its getter casts to: String, Long and Boolean.
        this.appVersionDelegate = new PreferenceDelegate(preferences, "com.torlanix.nongoogleplay.appversion", "");
        this.updateTimeDelegate = new PreferenceDelegate(preferences, "com.torlanix.nongoogleplay.updatetime", 0L);
        this.nonGooglePlayDelegate = new PreferenceDelegate(preferences, "com.torlanix.nongoogleplay.isnongoogleplay", Boolean.FALSE);
    }

    public String getAppVersion() {
        return (String) appVersionDelegate.getValue(this, properties[0]);
    }

    public long getUpdateTime() {
        return (Long) updateTimeDelegate.getValue(this, properties[1]);
    }

    public boolean isNonGooglePlay() {
        return (Boolean) nonGooglePlayDelegate.getValue(this, properties[2]);
    }

    public static final class Companion {
        private Companion() {
        }

        public static NonGooglePlayStore getInstance(Context context) {
            // Uses the application context when there is one, else the context passed in.
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            synchronized (NonGooglePlayStore.class) {
                // The contexts are compared by identity, so a different context builds a new
                // store; callers that still hold the old one keep reading through the old context.
                if (instance == null || instance.context != app) {
                    instance = new NonGooglePlayStore(app);
                }
                return instance;
            }
        }
    }
}
