package app.core.base.util.navigator

import androidx.annotation.ColorInt
import app.core.base.env.provider.AppEnvironment
import app.core.resources.base.BaseColors

/** The app's own theme colours, used where the shop's theme sets none. */
object ThemeConfig {
    /**
     * Reads the colour resource on every call; nothing is cached.
     */
    @JvmStatic
    @ColorInt
    fun getMainColor(): Int = AppEnvironment.getInstance().context.getColor(BaseColors.default_main_theme_color)

    @JvmStatic
    @ColorInt
    fun getSubColor(): Int = AppEnvironment.getInstance().context.getColor(BaseColors.default_sub_theme_color)
}
