package app.core.base.util.navigator

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import app.core.TorlaNixApp
import app.core.resources.base.BaseColors
import theme.ThemeColors

/**
 * The shop's theme colours (main = the shop theme's primary, sub = its secondary). Each getter
 * falls back to the colour passed in, and when that is 0 to the colour resource passed with it.
 */
class ThemeColorHelper private constructor() {

    @ColorInt
    fun getMainThemeColor(@ColorInt defaultColor: Int, @ColorRes defaultRes: Int): Int =
        ThemeColors.current().main ?: fallback(defaultColor, defaultRes)

    @ColorInt
    fun getSubThemeColor(@ColorInt defaultColor: Int, @ColorRes defaultRes: Int): Int =
        ThemeColors.current().sub ?: fallback(defaultColor, defaultRes)

    /** The main colour a fifth darker, for pressed backgrounds. */
    @ColorInt
    fun getMainThemeDarkenColor(@ColorInt defaultColor: Int, @ColorRes defaultRes: Int): Int =
        ThemeColors.current().main?.let { darken(it) } ?: fallback(defaultColor, defaultRes)

    /** The colour of selected text and segments: the main colour. */
    @ColorInt
    fun getSelectedTextColor(): Int = getMainThemeColor(0, BaseColors.default_main_theme_color)

    /** Badges take the sub colour, else the colour passed. */
    @ColorInt
    fun getTintedBadgeColor(@ColorInt defaultColor: Int): Int = ThemeColors.current().sub ?: defaultColor

    /**
     * Badge colours have no resource fallback: with no sub colour the passed colour is returned,
     * even 0.
     */
    @ColorInt
    fun getCircleBadgeColor(@ColorInt defaultColor: Int): Int = getTintedBadgeColor(defaultColor)

    @ColorInt
    fun getPillBadgeColor(@ColorInt defaultColor: Int): Int = getTintedBadgeColor(defaultColor)

    /**
     * A colour of 0 counts as unset, so fully transparent black cannot be passed as a fallback.
     */
    private fun fallback(defaultColor: Int, defaultRes: Int): Int =
        if (defaultColor != 0) defaultColor else TorlaNixApp.appContext.getColor(defaultRes)

    private fun darken(color: Int): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        // Scales the brightness to 80% and keeps hue, saturation and alpha. Example: a value of
        // 1.0 becomes 0.8.
        hsv[2] *= 0.8f
        return Color.HSVToColor(Color.alpha(color), hsv)
    }

    companion object {
        /**
         * Holds no state; colours are read from ThemeColors on every call.
         */
        private val instance = ThemeColorHelper()

        @JvmStatic
        fun getInstance(): ThemeColorHelper = instance
    }
}
