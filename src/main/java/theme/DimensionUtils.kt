package theme

import android.util.DisplayMetrics

/**
 * Takes any Number, so Int and Double callers share it; the value goes on as a float.
 */
object DimensionUtils {
    /** Density-independent pixels to whole pixels, rounded. */
    @JvmStatic
    fun dpToPx(dp: Number, displayMetrics: DisplayMetrics): Int = app.navigator.dpToPx(dp.toFloat(), displayMetrics)
}
