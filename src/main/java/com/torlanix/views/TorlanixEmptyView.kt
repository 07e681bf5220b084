package com.torlanix.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** The text a list shows in its place when it has nothing to show. */
class TorlanixEmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    init {
        gravity = Gravity.CENTER
    }

    /** Puts the text at the top, the margin (dp) below the top of its parent. */
    fun setMarginTopWithGravityTop(marginDp: Int) {
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        (layoutParams as? android.view.ViewGroup.MarginLayoutParams)?.let {
            // dp to pixels, e.g. 16 dp at density 2.5 is 40 px; toInt truncates any fraction.
            it.topMargin = (marginDp * resources.displayMetrics.density).toInt()
            // Reassigning the params makes the view lay itself out again.
            layoutParams = it
        }
    }
}
