package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import app.core.base.resource.provider.ResourceProvider;
import app.core.ws.NineYiConfig;

/**
 * Supplies app-wide resources, name, logo and config from TorlaNixApp statics; the constructor
 * argument is not used.
 */
public class AppResourceProvider implements ResourceProvider {

    public AppResourceProvider(TorlaNixApp application) {
    }

    @Override
    public Resources getResources() {
        return TorlaNixApp.appContext.getResources();
    }

    @Override
    public String getAppName() {
        return "TorlaNix";
    }

    @Override
    public Drawable getLogo() {
        // Read through TorlaNixApp.application rather than appContext.
        return TorlaNixApp.application.getResources().getDrawable(DrawableResources.logo_nav);
    }

    @Override
    public NineYiConfig getConfig() {
        // Returns whatever config TorlaNixApp holds at call time.
        return TorlaNixApp.instance.torlaNixConfig;
    }

    @Override
    public Context getContext() {
        return TorlaNixApp.appContext;
    }
}
