/*
 * Keeps one CmsPreferences per application context and reads the stored CMS flag when that
 * instance is built. Later reads of hasCms return this cached copy, not the file.
 */
package app.core.base.config;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.base.env.provider.AppEnvironment;

/**
 * Whether the shop uses CMS pages, stored in SharedPreferences and cached in hasCms.
 */
public class CmsPreferences {
    private static CmsPreferences instance;

    public final Context context;
    public final SharedPreferences preferences;
    public boolean hasCms;

    private CmsPreferences(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("com.torlanix.shopapp.cms", Context.MODE_PRIVATE);
        // The file is read only here. This class never refreshes hasCms from the file afterwards.
        this.hasCms = preferences.getBoolean("com.torlanix.shopapp.cms.hascms", false);
    }

    public static synchronized CmsPreferences getInstance() {
        Context context = AppEnvironment.getInstance().context;
        // A changed environment context gets a new instance, which reads the flag again from that
        // context's file.
        if (instance == null || instance.context != context) {
            instance = new CmsPreferences(context);
        }
        return instance;
    }
}
