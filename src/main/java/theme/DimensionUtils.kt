package theme

import android.util.DisplayMetrics
import android.util.TypedValue

object DimensionUtils {
    /** Density-independent pixels to whole pixels, rounded. */
    @JvmStatic
    fun dpToPx(dp: Number, displayMetrics: DisplayMetrics): Int =
        Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), displayMetrics))
}
