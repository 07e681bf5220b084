/*
 * Turns an icon-font glyph, stored as a string resource, into a Drawable. The string is looked up
 * and its size converted from sp into pixels. GlyphDrawable paints that text centred in whatever
 * bounds it is given, and reports a square intrinsic size equal to the rounded text size.
 * createStateListDrawable builds two such drawables: a dimmed one for the pressed state and a
 * plain one for the rest.
 */
package ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.annotation.StringRes

/** Drawables of one icon-font glyph (the glyph is a string resource) in one colour. */
object IconDrawableFactory {
    private const val DEFAULT_SIZE_SP = 20f

    /** textSizeLevel scales the size: level n draws at (1 + (n - 1) / 4) times textSizeSp. */
    fun createDrawable(
        context: Context, @StringRes icon: Int, textSizeSp: Float = DEFAULT_SIZE_SP,
        textSizeLevel: Int = 1, @ColorInt brushColor: Int
    ): Drawable {
        // Level 1 gives a factor of 1, and level 3 gives 1.5, so 20 sp becomes 30 sp; level 0
        // shrinks it to 0.75.
        val sp = textSizeSp * (1 + (textSizeLevel - 1) / 4f)
        // Sp units follow the user's font scale, so icons grow with larger system text.
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)
        return GlyphDrawable(context.getString(icon), px, brushColor)
    }

    /** The glyph in the colour, drawn half transparent while pressed. */
    fun createStateListDrawable(context: Context?, @StringRes fontId: Int, @ColorInt iconColor: Int): Drawable? {
        context ?: return null
        // Alpha 128 of 255 is about half opacity. Each drawable has its own paint, so a second
        // instance is built below rather than sharing this dimmed one.
        val pressed = createDrawable(context, fontId, brushColor = iconColor).apply { alpha = 128 }
        return StateListDrawable().apply {
            // The pressed state must be added before the empty catch-all set, because a
            // StateListDrawable uses the first state that matches.
            addState(intArrayOf(android.R.attr.state_pressed), pressed)
            addState(intArrayOf(), createDrawable(context, fontId, brushColor = iconColor))
        }
    }

    private class GlyphDrawable(private val glyph: String, size: Float, color: Int) : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = size
            this.color = color
            textAlign = Paint.Align.CENTER
        }
        /**
         * Intrinsic width and height are both the rounded pixel size, e.g. 52.5 px gives 53.
         */
        private val side = Math.round(size)

        override fun draw(canvas: Canvas) {
            // Ascent is negative, so subtracting the mean of descent and ascent lowers the
            // baseline until the glyph's middle meets the centre: ascent -18 and descent 5 shift
            // it down by 6.5.
            val y = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(glyph, bounds.exactCenterX(), y, paint)
        }

        override fun getIntrinsicWidth() = side
        override fun getIntrinsicHeight() = side
        override fun setAlpha(alpha: Int) { paint.alpha = alpha }
        override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter }
        @Deprecated("Deprecated in Java")
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }
}
