/*
 * Holds the third-party login switches in their own preference file. Each switch is read and
 * written through a PreferenceDelegate whose default is false. Callers reach the one instance
 * through Companion.getInstance, which ties it to the application context.
 */
package app.core.base.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Third-party login settings stored through delegates: delegatedProperties[0] the setting switch, [1] whether it is used.
 */
public final class ThirdPartyLoginPrefs {
    public static final Object[] delegatedProperties = {"loginSettingEnabled", "useThirdPartyLogin"};
    public static final Companion Companion = new Companion();

    private static ThirdPartyLoginPrefs instance;

    public final Context context;
    public final SharedPreferences preferences;
    public final PreferenceDelegate loginSettingDelegate;
    public final PreferenceDelegate useThirdPartyLoginDelegate;

    private ThirdPartyLoginPrefs(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("com.torlanix.thirdpartylogin", Context.MODE_PRIVATE);
        // Boolean.FALSE makes this delegate use getBoolean and putBoolean for the key.
        this.loginSettingDelegate = new PreferenceDelegate(preferences, "com.torlanix.thirdpartylogin.loginsetting", Boolean.FALSE);
        this.useThirdPartyLoginDelegate = new PreferenceDelegate(preferences, "com.torlanix.thirdpartylogin.usethirdpartylogin", Boolean.FALSE);
    }

    public static final class Companion {
        private Companion() {
        }

        public static ThirdPartyLoginPrefs getInstance(Context context) {
            // Falls back to the given context only when it has no application context, so an
            // Activity passed in is not the context stored.
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            // The lock on the class stops two threads from building separate instances at the same
            // moment.
            synchronized (ThirdPartyLoginPrefs.class) {
                if (instance == null || instance.context != app) {
                    instance = new ThirdPartyLoginPrefs(app);
                }
                return instance;
            }
        }
    }
}
