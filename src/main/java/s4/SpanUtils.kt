package s4

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils

object SpanUtils {
    /** Like String.format for %1$s-style arguments, keeping the arguments' spans. */
    @JvmStatic
    fun formatSpanned(format: String, vararg args: CharSequence): CharSequence {
        val result = SpannableStringBuilder(format)
        args.forEachIndexed { i, arg ->
            val token = "%${i + 1}\$s"
            val start = TextUtils.indexOf(result, token)
            if (start >= 0) result.replace(start, start + token.length, arg)
        }
        return result
    }

    @JvmStatic
    fun appendSpan(builder: SpannableStringBuilder, text: CharSequence, span: Any) {
        val start = builder.length
        builder.append(text)
        builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
