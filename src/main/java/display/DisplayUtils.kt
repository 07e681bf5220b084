package display

import android.content.Context
import android.content.res.Resources
import theme.DimensionUtils

/**
 * The one-argument form uses the system display metrics, which can differ from those of an
 * activity context.
 */
object DisplayUtils {
    /** Density-independent pixels to whole pixels on this device's screen. */
    @JvmStatic
    fun dpToPx(dp: Float): Int = DimensionUtils.dpToPx(dp, Resources.getSystem().displayMetrics)

    /** Density-independent pixels to pixels on the context's screen, unrounded. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density
}
