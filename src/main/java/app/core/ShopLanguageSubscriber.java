/*
 * Observer for the shop-languages request issued after the startup settings load. onNext checks
 * the response, then saves the available languages, the default language and the language-switch
 * flag. It resets the app language when switching is off or the current language is unsupported,
 * and it can also save currency settings. onComplete and onError both set languagesLoaded and call
 * onLanguageAndCurrencyLoaded only once exchangeRatesLoaded is set, so the later of the two
 * requests triggers it.
 */
package app.core;

import android.content.Context;

import com.torlanix.WelcomePageActivity;
import com.torlanix.data.model.language.AvailableLanguage;
import com.torlanix.data.model.language.AvailableLanguageData;

import app.core.base.rx.ApiObserver;
import app.core.base.util.LanguageSettings;

import java.util.HashSet;
import java.util.Set;

/**
 * Stores the shop's available languages and currencies. The language request
 * is marked as done both on completion and on error.
 */
public class ShopLanguageSubscriber extends ApiObserver {
    public final WelcomePageActivity activity;

    public ShopLanguageSubscriber(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object result) {
        AvailableLanguageData data = ((AvailableLanguage) result).getAvailableData();
        // All five checks must pass or nothing is stored and existing preferences stay as they
        // were; an empty language list or an empty default language counts as invalid.
        if (data != null && data.getAvailableLanguages() != null
                && !data.getAvailableLanguages().isEmpty()
                && data.getDefaultLanguage() != null
                && !data.getDefaultLanguage().isEmpty()
                && data.isEnableLanguage() != null) {
            Context context = activity;
            // Copying into a HashSet drops duplicates and order; for example, [en, fr, en] is
            // stored as two entries.
            Set<String> languages = new HashSet<>(data.getAvailableLanguages());
            // Each preference is written with a separate synchronous commit, so the read-back
            // below sees the value just saved.
            context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).edit()
                    .putStringSet("com.torlanix.app.shop.available.langs", languages).commit();
            String defaultLanguage = data.getDefaultLanguage();
            context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).edit()
                    .putString("com.torlanix.app.shop.default.lang", defaultLanguage).commit();
            boolean enableLanguage = data.isEnableLanguage();
            context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).edit()
                    .putBoolean("com.torlanix.app.shop.switch.lang.status", enableLanguage).commit();
            // The switch flag is read back from preferences, not from enableLanguage. When it is
            // false the language is always reset to the default; when it is true, only an
            // unsupported current language is reset.
            if (!context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                    .getBoolean("com.torlanix.app.shop.switch.lang.status", false)
                    || !LanguageSettings.getSupportedLanguages(context).containsKey(LanguageSettings.getCurrentLanguage(context)))
                LanguageSettings.setLanguage(context, LanguageSettings.getDefaultLanguage(context));
            // Currency settings are saved only when both the switch flag and the currency list are
            // present; otherwise the currency values stored earlier remain.
            if (data.isSwitchCurrencyEnable() != null && data.getAvailableCurrencies() != null) {
                boolean switchCurrencyEnable = data.isSwitchCurrencyEnable();
                context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).edit()
                        .putBoolean("com.torlanix.app.shop.switch.currency.status", switchCurrencyEnable).commit();
                Set<String> currencies = new HashSet<>(data.getAvailableCurrencies());
                context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).edit()
                        .putStringSet("com.torlanix.app.shop.available.currency", currencies).commit();
            }
        }
    }

    @Override
    public void onError(Throwable ex) {
        // An error still counts as loaded, so startup is not held up waiting for languages.
        activity.languagesLoaded = true;
        if (activity.languagesLoaded && activity.exchangeRatesLoaded)
            activity.onLanguageAndCurrencyLoaded();
    }

    @Override
    public void onComplete() {
        activity.languagesLoaded = true;
        if (activity.languagesLoaded && activity.exchangeRatesLoaded)
            activity.onLanguageAndCurrencyLoaded();
    }
}
