package country

import android.content.Context
import app.core.base.config.AppConfig
import app.core.base.util.LanguageSettings

/** The shop's country and the languages the start loaded for it, with the one the app is in. */
class CountryProvider(private val context: Context) {
    /** The shop's country (tw, hk, ...). */
    fun getCountryCode(): String = AppConfig.countryAlias

    /** The codes of the shop's languages (e.g. zh-TW, en-US). */
    val langList: List<String>
        get() = LanguageSettings.getSupportedLanguages(context).keys.toList()

    /** The code of the language the app is in. */
    fun getLanguage(): String = LanguageSettings.getCurrentLanguage(context)
}
