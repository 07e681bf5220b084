package theme

import android.util.DisplayMetrics
import android.util.TypedValue

/** Density-independent pixels in pixels, unrounded (for radii and elevations). */
fun dpToPx(dp: Float, displayMetrics: DisplayMetrics): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics)
