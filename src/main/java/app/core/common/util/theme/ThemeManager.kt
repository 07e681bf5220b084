package app.core.common.util.theme

import android.graphics.Color
import androidx.annotation.ColorRes
import app.core.TorlaNixApp
import app.core.base.config.AppConfig

/** The shop's custom theme colours, read from the shop theme settings, and a cache of resolved colours. */
class ThemeManager private constructor() {
    fun hasCustomTheme(): Boolean = mainColor() != null

    /**
     * mainThemeColor is read from the shop settings on each call. Every other name comes from
     * colorMap, and is null when absent.
     */
    fun getColor(name: String): String? =
        if (name == ThemeColorKey.mainThemeColor.name) mainColor() else colorMap[name]

    /** The shop's main colour for every themed colour, else the colour resource's own. */
    fun getColorProvider(): ColorProvider = ColorProvider()

    inner class ColorProvider {
        // When a main colour is set, every resource gets that same colour. res is used only as the
        // fallback.
        fun getColor(@ColorRes res: Int): Int =
            mainColor()?.let { Color.parseColor(it) } ?: TorlaNixApp.appContext.getColor(res)
    }

    /**
     * Only a value starting with "#" counts as a custom colour. Null or anything else means there
     * is no custom theme.
     */
    private fun mainColor(): String? = AppConfig.shopInfoSettings.primary?.takeIf { it.startsWith("#") }

    companion object {
        @JvmField
        val colorMap: MutableMap<String, String?> = HashMap()

        private val instance = ThemeManager()

        @JvmStatic
        fun getInstance(): ThemeManager = instance

        /** Whether the shop's colours are still the app's own (no custom theme set). */
        @JvmStatic
        fun isToBeConfirmed(): Boolean = !instance.hasCustomTheme()

        /** The theme the screens are drawn in now. */
        @JvmStatic
        fun currentThemeId(): theme.ThemeColors = theme.ThemeColors.current()
    }
}
