package display

import android.content.res.Resources
import theme.DimensionUtils

object DisplayUtils {
    /** Density-independent pixels to whole pixels on this device's screen. */
    @JvmStatic
    fun dpToPx(dp: Float): Int = DimensionUtils.dpToPx(dp, Resources.getSystem().displayMetrics)
}
