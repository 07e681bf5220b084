/*
 * Gives code outside an Activity the app's resources, name, logo, configuration and context.
 */
package app.core.base.resource.provider;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import app.core.AppResourceProvider;
import app.core.TorlaNixApp;
import app.core.ws.NineYiConfig;

/**
 * App-wide resources, name, logo and configuration for code without an Activity.
 */
public interface ResourceProvider {
    /**
     * Builds a new AppResourceProvider over the application instance on each call; no instance is
     * kept.
     */
    static ResourceProvider getInstance() {
        return new AppResourceProvider(TorlaNixApp.instance);
    }

    Resources getResources();

    String getAppName();

    Drawable getLogo();

    NineYiConfig getConfig();

    Context getContext();
}
