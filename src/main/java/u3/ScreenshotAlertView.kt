package u3

import android.view.View
import android.widget.FrameLayout

/** The screenshot alert as a layer of the screen, shown over the form. */
class ScreenshotAlertView(private val layout: FrameLayout) : ScreenshotAlert {
    override fun show() {
        // This only shows the layer; nothing here hides it again.
        layout.visibility = View.VISIBLE
    }
}
