/*
 * Applies a locale to each activity as it is created. When the toggle in the shared preference
 * file is on, the stored language and region are used, falling back to "zh" and "TW" when unset.
 * When the toggle is off, LanguageSettings supplies the defaults. The other callbacks do nothing,
 * and the constructor argument is not kept.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import app.core.base.util.LanguageSettings;

public class LocaleLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public LocaleLifecycleCallbacks(TorlaNixApp torlaNixApp) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // skipped when running under Robolectric
        if (!"robolectric".equals(Build.FINGERPRINT)) {
            // This is the same file AppPreferences opens; it is fetched again for each of the
            // three reads.
            if (activity.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).getBoolean("com.torlanix.app.alien.toggle", false)) {
                LanguageSettings.applyLocale(activity, activity.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).getString("com.torlanix.app.alien.lang", "zh"), activity.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).getString("com.torlanix.app.alien.region", "TW"));
            } else {
                // The locale is chosen at creation only, so a later change to the toggle or
                // language reaches only activities created afterwards through this class.
                LanguageSettings.applyLocale(activity, LanguageSettings.getDefaultLanguage(activity), LanguageSettings.getDefaultRegion(activity));
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
    }
}
