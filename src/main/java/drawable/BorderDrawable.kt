package drawable

import android.graphics.drawable.GradientDrawable

/** A rounded, dashed border of the colour: corner radius, dash length and gap in pixels. */
class BorderDrawable(color: Int, radius: Float, dashWidth: Float, dashGap: Float) : GradientDrawable() {
    init {
        cornerRadius = radius
        // The stroke width is a fixed 2 pixels and is not scaled by density.
        setStroke(2, color, dashWidth, dashGap)
    }
}
