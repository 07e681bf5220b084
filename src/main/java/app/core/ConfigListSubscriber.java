/*
 * Receives the config list fetched while WelcomePageActivity starts up. It keeps the list in
 * AppConfig's static field and persists it as JSON through AppSettings. Success and error both set
 * redirectWhitelistReady and call checkAllFlagsAndStart, so startup goes on even when the request
 * fails.
 */
package app.core;

import com.torlanix.WelcomePageActivity;

import app.core.base.rx.ApiObserver;
import app.core.base.config.AppConfig;
import app.core.base.config.AppSettings;
import app.core.ws.NineYiWSConfig;

import java.util.List;

import diagnostics.ErrorReporter;

public class ConfigListSubscriber extends ApiObserver {
    public final WelcomePageActivity activity;

    public ConfigListSubscriber(WelcomePageActivity welcomePageActivity) {
        this.activity = welcomePageActivity;
    }

    @Override
    public void onError(Throwable e) {
        ErrorReporter.report(e);
        this.activity.redirectWhitelistReady = true;
        this.activity.checkAllFlagsAndStart();
    }

    @Override
    public void onNext(Object obj) {
        // This unchecked cast assumes the observable emits a List; the element type is not checked
        // here.
        List list = (List) obj;
        AppConfig config = AppConfig.instance;
        AppConfig.salePageVisibilityConfigList = list;
        AppSettings settings = config.getSettings();
        // persist the list as JSON
        String json = NineYiWSConfig.sGson.toJson(list);
        // properties[1] selects the AppSettings slot that backs the config list.
        settings.configListDelegate.setValue(settings, AppSettings.properties[1], json);
        this.activity.redirectWhitelistReady = true;
        this.activity.checkAllFlagsAndStart();
    }
}
