/*
 * Observer for the exchange-rate request started after the startup settings load. onNext replaces
 * the static LanguageSettings.exchangeRates map. onComplete and onError both set
 * exchangeRatesLoaded and call onLanguageAndCurrencyLoaded only if languagesLoaded is also set, so
 * whichever of the two requests ends last triggers it.
 */
package app.core;

import com.torlanix.WelcomePageActivity;
import com.torlanix.data.model.currencyrate.CurrencyExchangeRate;

import app.core.base.rx.ApiObserver;
import app.core.base.util.LanguageSettings;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import diagnostics.ErrorReporter;

/**
 * Stores the currency exchange rates by base currency. The rate request is
 * marked as done both on completion and on error.
 */
public class ExchangeRateSubscriber extends ApiObserver {
    public final WelcomePageActivity activity;

    public ExchangeRateSubscriber(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object result) {
        List<CurrencyExchangeRate> data = (List<CurrencyExchangeRate>) result;
        HashMap<String, Map<String, BigDecimal>> exchangeRates = new HashMap<>();
        for (CurrencyExchangeRate cer : data) {
            // Rates are keyed by base currency, so a later entry with the same base replaces an
            // earlier one; a list with two entries for one base yields a map of size one.
            exchangeRates.put(cer.getBaseCurrency(), cer.getRates());
        }
        // The whole map is swapped in one assignment, so an empty list leaves an empty rate map.
        LanguageSettings.exchangeRates = exchangeRates;
    }

    @Override
    public void onError(Throwable ex) {
        ErrorReporter.logError(ex);
        activity.exchangeRatesLoaded = true;
        if (activity.languagesLoaded && activity.exchangeRatesLoaded)
            activity.onLanguageAndCurrencyLoaded();
    }

    @Override
    public void onComplete() {
        activity.exchangeRatesLoaded = true;
        if (activity.languagesLoaded && activity.exchangeRatesLoaded)
            activity.onLanguageAndCurrencyLoaded();
    }
}
