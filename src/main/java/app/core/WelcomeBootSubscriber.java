/*
 * Observer for the app-settings request at the start of the welcome flow. onNext passes the result
 * to WelcomePageActivity.handleAppSettingsResult, then starts the language and exchange-rate
 * requests. Both subscriptions are held in the activity's composite disposable. onError logs the
 * failure and shows the offline view, so neither follow-up request starts.
 */
package app.core;

import com.torlanix.WelcomePageActivity;
import com.torlanix.retrofit.TorlaNixApiClient;

import app.shared.util.helper.AppHelper;
import app.core.data.graphql.model.AppSettingsResult;
import app.core.base.config.AppConfig;
import app.core.base.rx.ApiObserver;

import io.reactivex.disposables.Disposable;

import diagnostics.ErrorReporter;

/**
 * Handles the startup config response, then requests the shop languages
 * and the currency exchange rates.
 */
public class WelcomeBootSubscriber extends ApiObserver {
    public final WelcomePageActivity activity;

    public WelcomeBootSubscriber(WelcomePageActivity activity) {
        this.activity = activity;
    }

    /**
     * Expects a AppSettingsResult; any other result type throws ClassCastException here.
     */
    @Override
    public void onNext(Object result) {
        AppSettingsResult settings = (AppSettingsResult) result;
        WelcomePageActivity.handleAppSettingsResult(activity, settings);

        // Chain: fetch shop languages
        String shopId = AppConfig.instance.getShopIdString();
        Disposable languagesDisposable = AppHelper.wrapRequest(
                TorlaNixApiClient.instance.languageService.getShopAvailableLanguages(shopId))
                .subscribeWith(new ShopLanguageSubscriber(activity));
        // Adding the subscription to the activity's composite ties its lifetime to that container
        // instead of leaving it unreferenced.
        activity.compositeDisposable.disposables.add(languagesDisposable);

        // Chain: fetch exchange rates
        Disposable ratesDisposable = AppHelper.wrapRequest(
                TorlaNixApiClient.instance.currencyService.getCurrencyExchangeRate())
                .subscribeWith(new ExchangeRateSubscriber(activity));
        activity.compositeDisposable.disposables.add(ratesDisposable);
    }

    @Override
    public void onError(Throwable ex) {
        // The exception is logged before the offline view is requested, so the failure is recorded
        // even if showing the view fails.
        ErrorReporter.logError(ex);
        WelcomePageActivity.onShowOfflineRequest(activity);
    }
}
