/*
 * Read-only view of the shop's language and currency settings. No setter or constructor assigns
 * the fields, so they stay null unless a deserializer fills them.
 */
package com.torlanix.data.model.language;

import java.util.List;

/** The shop's languages and currencies and whether the user may switch them. */
public class AvailableLanguageData {
    private List<String> availableLanguages;
    private String defaultLanguage;
    private Boolean enableLanguage;
    private Boolean switchCurrencyEnable;
    private List<String> availableCurrencies;

    public List<String> getAvailableLanguages() {
        return availableLanguages;
    }

    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    /**
     * Boxed Boolean: unboxing a null result throws NullPointerException, so test for null before
     * using it as a condition.
     */
    public Boolean isEnableLanguage() {
        return enableLanguage;
    }

    public Boolean isSwitchCurrencyEnable() {
        return switchCurrencyEnable;
    }

    public List<String> getAvailableCurrencies() {
        return availableCurrencies;
    }
}
