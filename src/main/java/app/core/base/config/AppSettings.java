package app.core.base.config;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.base.env.provider.AppEnvironment;
import app.core.base.prefs.PreferenceDelegate;

/**
 * App-wide lists stored as JSON through delegates: properties[0] external browser URLs, properties[1] sale page configs.
 */
public final class AppSettings {
    public static final Object[] properties = {"externalBrowserUrlList", "configList"};

    private static AppSettings instance;

    public final Context context;
    public final SharedPreferences preferences;
    public final PreferenceDelegate externalBrowserUrlListDelegate;
    public final PreferenceDelegate configListDelegate;
    /** Whether the stored geofences are read back (and logged in a debug build) after each refresh. */
    public boolean reloadGeofences;

    /**
     * Both delegates default to "", so the lists are read and written as strings.
     */
    private AppSettings(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("com.torlanix.app.settings", Context.MODE_PRIVATE);
        this.externalBrowserUrlListDelegate = new PreferenceDelegate(preferences, "com.torlanix.app.settings.externalbrowserurllist", "");
        this.configListDelegate = new PreferenceDelegate(preferences, "com.torlanix.app.settings.configlist", "");
    }

    /**
     * Rebuilt whenever AppEnvironment's context changes; an instance kept across that change still
     * points at the old context's preferences.
     */
    public static synchronized AppSettings getInstance() {
        Context context = AppEnvironment.getInstance().context;
        if (instance == null || instance.context != context) {
            instance = new AppSettings(context);
        }
        return instance;
    }

    /** The cart mode the cart calls send (the shop's normal cart unless another was stored). */
    public String getCartMode() {
        return preferences.getString("com.torlanix.app.settings.cartmode", "Normal");
    }

    /** The request for the shop's default cart. */
    public String getDefaultCartRequest() {
        // Without a stored request, the default is built from the current shop id on each call,
        // e.g. shop 123 gives {"ShopId":123}.
        return preferences.getString("com.torlanix.app.settings.defaultcartrequest", "{\"ShopId\":" + AppConfig.instance.getShopId() + "}");
    }
}
