/*
 * Creates one AppEnvironment lazily. Each getInstance call copies in TorlaNixApp.appContext when
 * it is set, so callers see the latest context. The build flag and the settings are derived from
 * that context on each call.
 */
package app.core.base.env.provider;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.core.TorlaNixApp;
import app.core.base.config.AppSettings;

/**
 * Gives code outside an Activity the application context, taken from TorlaNixApp.appContext.
 */
public class AppEnvironment {
    private static AppEnvironment instance;

    public Context context;

    public static synchronized AppEnvironment getInstance() {
        if (instance == null) {
            instance = new AppEnvironment();
        }
        // A null appContext leaves the earlier context in place, which is still null before the
        // app first sets it.
        if (TorlaNixApp.appContext != null) {
            instance.context = TorlaNixApp.appContext;
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /** Whether this is a debuggable build (the manifest's android:debuggable). */
    public BuildConfig getBuildConfig() {
        // Masks FLAG_DEBUGGABLE out of the application's flags, so any non-zero result means
        // debug. Each call builds a new BuildConfig.
        return new BuildConfig((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    public AppSettings getSettings() {
        return AppSettings.getInstance();
    }

    public static class BuildConfig {
        public final boolean debug;

        public BuildConfig(boolean debug) {
            this.debug = debug;
        }
    }
}
