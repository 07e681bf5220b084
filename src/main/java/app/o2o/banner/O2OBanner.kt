package app.o2o.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/** The O2O brand's banner on the shop's main screen: shown when its brand's screen resumes, with the family's points. */
class O2OBanner(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val pointView = TextView(context).also { addView(it) }

    fun onResume() {
        // Nothing here hides the banner again; every resume shows it.
        visibility = View.VISIBLE
    }

    fun showFamilyPoint(point: Int) {
        // The points are shown as plain decimal digits.
        pointView.text = point.toString()
    }
}
