/*
 * Hands out one shared instance whose getAdvertisingId returns a random UUID kept under a fixed
 * preference key. The UUID is made and saved on first use, so later calls return the same value.
 */
package app.core.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import app.core.TorlaNixApp;

/**
 * Stand-in for the advertising id service: a random id made once and kept in the preferences.
 */
public class AdvertisingIdHelper {
    private static final String PREFERENCES = "com.torlanix.advertising";
    private static final String KEY_ID = "com.torlanix.advertising.id";

    private static AdvertisingIdHelper instance;

    public static synchronized AdvertisingIdHelper getInstance() {
        if (instance == null) {
            instance = new AdvertisingIdHelper();
        }
        return instance;
    }

    /**
     * synchronized stops two first calls from each making and saving a different id.
     */
    public synchronized String getAdvertisingId() {
        SharedPreferences preferences = TorlaNixApp.appContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = preferences.getString(KEY_ID, null);
        // An empty stored value counts as missing and is replaced.
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_ID, id).commit();
        }
        return id;
    }
}
