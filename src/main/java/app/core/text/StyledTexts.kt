package app.core.text

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

/** A text as it is written. */
open class PlainText(private val value: String?) {
    /**
     * A null value gives an empty text.
     */
    open fun getText(): CharSequence = value.orEmpty()
}

/** A text at a size in dp. */
open class StyledText(private val inner: PlainText, private val sizeDp: Int) : PlainText(null) {
    /**
     * AbsoluteSizeSpan with dip set to true, so sizeDp scales with screen density.
     */
    override fun getText(): CharSequence = span(inner.getText(), AbsoluteSizeSpan(sizeDp, true))
}

/** A text in a colour. */
class ColoredText(private val inner: PlainText, private val color: Int) : PlainText(null) {
    override fun getText(): CharSequence = span(inner.getText(), ForegroundColorSpan(color))
}

/**
 * The span covers the whole text. EXCLUSIVE_EXCLUSIVE leaves text later inserted at either end
 * unstyled.
 */
private fun span(text: CharSequence, what: Any): CharSequence =
    SpannableString(text).apply { setSpan(what, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
