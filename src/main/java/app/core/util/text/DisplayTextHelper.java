package app.core.util.text;

import android.text.Html;

/** Display text from the backend, which may carry simple HTML. */
public final class DisplayTextHelper {
    public static CharSequence toDisplayText(String text) {
        // Null gives an empty text. Compact mode separates block elements with single line breaks.
        return text == null ? "" : Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT);
    }
}
