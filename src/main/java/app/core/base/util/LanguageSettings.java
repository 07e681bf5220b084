/*
 * Resolves the app language from SharedPreferences as a language code with an optional region
 * after a hyphen. The user's choice counts only when its toggle is on and a language is stored.
 * Otherwise the shop default is used, and when there is none, defaultLanguageCode. setLanguage
 * fills a missing region from the shop default or from the supported list, then saves the choice.
 * applyLocale puts a locale into the JVM default and into an activity's resources.
 */
package app.core.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The app's language (codes like "zh-TW"): shop default and supported ones, the user's choice, the locale; and the exchange rates.
 */
public final class LanguageSettings {
    public static final String PREFS_NAME = "com.torlanix.shared.preference";
    public static final String KEY_LANG = "com.torlanix.app.alien.lang";
    public static final String KEY_REGION = "com.torlanix.app.alien.region";
    public static final String KEY_TOGGLE = "com.torlanix.app.alien.toggle";
    public static final String KEY_SHOP_DEFAULT_LANG = "com.torlanix.app.shop.default.lang";
    public static final String KEY_SHOP_AVAILABLE_LANGS = "com.torlanix.app.shop.available.langs";

    public static String defaultLanguageCode = "zh-TW";

    public static Map<String, Map<String, BigDecimal>> exchangeRates = new HashMap<>();

    private LanguageSettings() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Splits at the first hyphen or underscore, leaving the region empty when there is none:
     * "zh_TW" gives ["zh", "TW"] and "en" gives ["en", ""].
     */
    private static String[] split(String code) {
        String[] parts = code.split("[-_]", 2);
        return new String[]{parts[0], parts.length > 1 ? parts[1] : ""};
    }

    private static String join(String language, String region) {
        return region == null || region.isEmpty() ? language : language + "-" + region;
    }

    /**
     * Gives codes the hyphen form: "zh_TW" becomes "zh-TW", and a code without a region stays as
     * it is.
     */
    private static String normalize(String code) {
        String[] parts = split(code);
        return join(parts[0], parts[1]);
    }

    private static String getDefaultLanguageCode(Context context) {
        String code = prefs(context).getString(KEY_SHOP_DEFAULT_LANG, null);
        return normalize(code == null || code.isEmpty() ? defaultLanguageCode : code);
    }

    public static String getLanguageCode(Context context) {
        SharedPreferences preferences = prefs(context);
        String language = preferences.getString(KEY_LANG, null);
        // The stored language is ignored unless the toggle is on, and setLanguage is what turns it
        // on. The region is read with an empty default, so join then returns the bare language.
        if (!preferences.getBoolean(KEY_TOGGLE, false) || language == null || language.isEmpty()) {
            return getDefaultLanguageCode(context);
        }
        return join(language, preferences.getString(KEY_REGION, ""));
    }

    public static String getCurrentLanguage(Context context) {
        return getLanguageCode(context);
    }

    public static String getDefaultLanguage(Context context) {
        return split(getDefaultLanguageCode(context))[0];
    }

    public static String getDefaultRegion(Context context) {
        return split(getDefaultLanguageCode(context))[1];
    }

    /**
     * The TreeMap sorts by code, so keySet order is alphabetical, and codes that normalise to the
     * same value collapse into one entry. With no stored set, the map holds only the default.
     */
    public static Map<String, String> getSupportedLanguages(Context context) {
        Map<String, String> languages = new TreeMap<>();
        Set<String> codes = prefs(context).getStringSet(KEY_SHOP_AVAILABLE_LANGS, null);
        if (codes == null || codes.isEmpty()) {
            String code = getDefaultLanguageCode(context);
            languages.put(code, displayName(code));
            return languages;
        }
        for (String code : codes) {
            String normalized = normalize(code);
            languages.put(normalized, displayName(normalized));
        }
        return languages;
    }

    private static String displayName(String code) {
        String[] parts = split(code);
        // Names each language in that language itself.
        Locale locale = new Locale(parts[0], parts[1]);
        return locale.getDisplayName(locale);
    }

    public static void setLanguage(Context context, String code) {
        String[] parts = split(code);
        String language = parts[0];
        String region = parts[1];
        // Takes the region from the shop default when the languages match. Otherwise it takes the
        // first supported code with that language, in sorted order. For example, a default of
        // zh-TW and the code "zh" store the region "TW". When nothing matches, the region stays
        // empty.
        if (region.isEmpty()) {
            String[] defaults = split(getDefaultLanguageCode(context));
            if (defaults[0].equals(language)) {
                region = defaults[1];
            } else {
                for (String supported : getSupportedLanguages(context).keySet()) {
                    String[] supportedParts = split(supported);
                    if (supportedParts[0].equals(language)) {
                        region = supportedParts[1];
                        break;
                    }
                }
            }
        }
        // commit writes to disk before returning. Setting the toggle here makes getLanguageCode
        // use the stored language.
        prefs(context).edit()
                .putString(KEY_LANG, language)
                .putString(KEY_REGION, region)
                .putBoolean(KEY_TOGGLE, true)
                .commit();
    }

    public static void applyLocale(Activity activity, String language, String region) {
        Locale locale = region == null || region.isEmpty() ? new Locale(language) : new Locale(language, region);
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        // Changes a copy of the current configuration, so its other fields carry over.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
