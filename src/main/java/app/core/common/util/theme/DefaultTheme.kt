package app.core.common.util.theme

import android.graphics.Color

/** The app's own theme, used when the shop sets no colours. */
object DefaultTheme {
    /**
     * This is parsed on each call, so it must stay a colour string that Color.parseColor accepts.
     */
    private const val MAIN_COLOR = "#FFFFFF"

    @JvmStatic
    fun getDefaultColor(): Int = Color.parseColor(MAIN_COLOR)
}
