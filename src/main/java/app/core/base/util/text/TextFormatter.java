package app.core.base.util.text;

import app.core.util.text.DisplayTextHelper;

/** A title from the backend as shown: its simple HTML applied. */
public final class TextFormatter {
    public static CharSequence format(String text) {
        return DisplayTextHelper.toDisplayText(text);
    }
}
