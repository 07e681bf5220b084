package theme

import android.graphics.Color
import app.core.base.config.AppConfig

/**
 * The shop's theme colours as the shop settings give them (main = primary, sub = secondary);
 * null where the shop sets none or the value is not a colour.
 */
class ThemeColors(val main: Int?, val sub: Int?) {

    companion object {
        /**
         * This is used when the shop sets no usable primary colour.
         */
        private const val DEFAULT_ACTION_BUTTON = "#E94E1B"
        private const val DEFAULT_TAB_INDICATOR = "#333333"

        /**
         * Every call builds a new object from the current settings; nothing is cached.
         */
        @JvmStatic
        fun current(): ThemeColors =
            ThemeColors(parse(AppConfig.shopInfoSettings.primary), parse(AppConfig.shopInfoSettings.secondary))

        @JvmStatic
        fun getThemeType(): ThemeColors = current()

        @JvmStatic
        fun getActionButtonColor(): Int = current().main ?: Color.parseColor(DEFAULT_ACTION_BUTTON)

        @JvmStatic
        fun getTabIndicatorDefaultColor(): Int = Color.parseColor(DEFAULT_TAB_INDICATOR)

        @JvmStatic
        fun getBackgroundColor(): Int = Color.WHITE

        /**
         * Only values starting with '#' are parsed. A colour name or malformed value gives null
         * instead of throwing.
         */
        private fun parse(value: String?): Int? =
            value?.takeIf { it.startsWith("#") }?.let { runCatching { Color.parseColor(it) }.getOrNull() }
    }
}
