package app.base.di;

import app.core.base.provider.AppComponent;

/**
 * Implemented by the Application that hands out the app's component.
 */
public interface AppComponentProvider {
    AppComponent getAppComponent();
}
