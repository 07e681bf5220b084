package com.torlanix.data.model.language;

/** The reply of the shop's available-languages request. */
public class AvailableLanguage {
    /**
     * Null until filled; check it before reading its fields.
     */
    private AvailableLanguageData availableData;

    public AvailableLanguageData getAvailableData() {
        return availableData;
    }
}
