/*
 * Receives the URL list carried by ExternalBrowser, stores it in AppConfig.externalBrowserUrlList
 * and persists it as JSON through AppSettings. It then lets WelcomePageActivity re-check its
 * startup flags. externalBrowserListReady is set on both success and error, so startup continues
 * either way.
 */
package app.core;

import com.torlanix.WelcomePageActivity;
import com.torlanix.data.model.externalbrowser.ExternalBrowser;

import app.core.base.rx.ApiObserver;
import app.core.base.config.AppConfig;
import app.core.base.config.AppSettings;
import app.core.ws.NineYiWSConfig;

import java.util.List;

public class ExternalBrowserSubscriber extends ApiObserver {
    public final WelcomePageActivity activity;

    public ExternalBrowserSubscriber(WelcomePageActivity welcomePageActivity) {
        this.activity = welcomePageActivity;
    }

    @Override
    public void onError(Throwable e) {
        this.activity.externalBrowserListReady = true;
        this.activity.checkAllFlagsAndStart();
    }

    @Override
    public void onNext(Object obj) {
        ExternalBrowser externalBrowser = (ExternalBrowser) obj;
        // The flag is set before the list is stored, but the start check at the end still runs
        // after storage.
        this.activity.externalBrowserListReady = true;
        AppConfig config = AppConfig.instance;
        List<String> urls = externalBrowser.getUrls();
        AppConfig.externalBrowserUrlList = urls;
        AppSettings settings = config.getSettings();
        // persist the list as JSON
        String json = NineYiWSConfig.sGson.toJson(urls);
        // properties[0] is this list's settings slot; the config list uses index 1.
        settings.externalBrowserUrlListDelegate.setValue(settings, AppSettings.properties[0], json);
        this.activity.checkAllFlagsAndStart();
    }
}
