package app.core.base.env.provider;

import android.content.Context;

import app.core.TorlaNixApp;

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
        if (TorlaNixApp.appContext != null) {
            instance.context = TorlaNixApp.appContext;
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
