package styling

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View

object ViewStyler {
    /** The view's background in the colour, and in the pressed colour while pressed. */
    @JvmStatic
    fun applyActionBackgroundColor(view: View, color: Int, pressedColor: Int) {
        view.background = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(pressedColor))
            // The empty state set matches every state, so it must come after the pressed one, or
            // pressed never shows.
            addState(intArrayOf(), ColorDrawable(color))
        }
    }
}
