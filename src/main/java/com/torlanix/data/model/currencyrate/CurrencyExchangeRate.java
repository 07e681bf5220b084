package com.torlanix.data.model.currencyrate;

import java.math.BigDecimal;
import java.util.Map;

/** Exchange rates from one base currency to the others. */
public class CurrencyExchangeRate {
    private String baseCurrency;
    /**
     * BigDecimal keeps each rate exact; the map is null until filled.
     */
    private Map<String, BigDecimal> rates;

    public String getBaseCurrency() {
        return baseCurrency;
    }

    public Map<String, BigDecimal> getRates() {
        return rates;
    }
}
