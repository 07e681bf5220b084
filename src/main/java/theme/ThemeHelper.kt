/*
 * One shared instance, from getInstance or get, serves every caller. Colours are read through
 * ThemeColors on each call, so a change to the shop settings shows at the next styling. The many
 * button methods differ only in routing to solid or hollow. Both build a new rounded
 * GradientDrawable for each view, so no two views share a background.
 */
package theme

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import app.core.TorlaNixApp

/**
 * Applies the shop's theme colours to views: buttons come solid (primary, positive) or hollow
 * (secondary, negative) in the theme's main colour; texts and icons take the sub colour.
 */
class ThemeHelper private constructor() {

    /** The theme's sub colour, or the colour resource when the shop sets none. */
    @ColorInt
    fun resolveColor(colors: ThemeColors, @ColorRes defaultRes: Int): Int =
        colors.sub ?: TorlaNixApp.appContext.getColor(defaultRes)

    /**
     * Same result as resolveColor: the sub colour first, else the colour resource.
     */
    @ColorInt
    fun getColor(type: ThemeColors, @ColorRes defaultRes: Int): Int = resolveColor(type, defaultRes)

    @ColorInt
    fun getThemeColor(): Int = ThemeColors.getActionButtonColor()

    /**
     * Main colour, else the caller's default; getThemeColor instead falls back to a fixed
     * action-button colour.
     */
    @ColorInt
    fun getTabIndicatorColor(@ColorInt defaultColor: Int): Int = ThemeColors.current().main ?: defaultColor

    @ColorInt
    fun getSelectedColor(@ColorInt defaultColor: Int): Int = ThemeColors.current().main ?: defaultColor

    /**
     * Ignores the theme and returns the given colour unchanged.
     */
    @ColorInt
    fun getUnselectedColor(@ColorInt defaultColor: Int): Int = defaultColor

    fun styleButton(view: View) = solid(view)
    fun applyPrimaryButtonStyle(view: View) = solid(view)
    fun stylePositive(view: View) = solid(view)
    fun setButtonTheme(view: View) = solid(view)
    fun setSolidButtonStyle(view: View) = solid(view)
    fun applySecondaryButtonStyle(view: View) = hollow(view)
    fun styleNegative(view: View) = hollow(view)
    fun setAlternativeButtonTheme(view: View) = hollow(view)
    fun setHollowButtonStyle(view: View) = hollow(view)
    fun setTagStyle(view: TextView) = hollow(view)

    /** Tints a text or an icon in the theme's main colour. */
    fun applyTheme(view: View) {
        val color = getThemeColor()
        // Buttons are TextViews, so they get a text colour here; views that are neither a text nor
        // an image get a background tint.
        when (view) {
            is TextView -> view.setTextColor(color)
            is ImageView -> view.imageTintList = ColorStateList.valueOf(color)
            else -> view.backgroundTintList = ColorStateList.valueOf(color)
        }
    }

    /**
     * Fill and stroke are the same colour, so the border can't be seen, and the white text stands
     * on it.
     */
    private fun solid(view: View) {
        val color = getThemeColor()
        view.background = shape(view, color, color)
        (view as? TextView)?.setTextColor(Color.WHITE)
    }

    /**
     * White fill with a border in the theme colour; only TextViews also take that colour for their
     * text.
     */
    private fun hollow(view: View) {
        val color = getThemeColor()
        view.background = shape(view, Color.WHITE, color)
        (view as? TextView)?.setTextColor(color)
    }

    /**
     * Stroke is 1 dp and the corners 4 dp, in pixels: at density 2.625 the stroke is round(2.625)
     * = 3 px and the radius 10.5 px.
     */
    private fun shape(view: View, fill: Int, stroke: Int): GradientDrawable {
        val density = view.resources.displayMetrics.density
        return GradientDrawable().apply {
            setColor(fill)
            setStroke(Math.round(density), stroke)
            cornerRadius = 4 * density
        }
    }

    companion object {
        private val instance = ThemeHelper()

        @JvmStatic
        fun getInstance(): ThemeHelper = instance

        @JvmStatic
        fun get(): ThemeHelper = instance
    }
}
