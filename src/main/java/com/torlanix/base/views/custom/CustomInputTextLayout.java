/*
 * Builds a vertical layout in code: an EditText with an error TextView below it that starts out
 * gone. The apply methods set password input, the field's text size and single-line mode, and the
 * error line's colour and size. showError and hideError switch the error line on and off. getText
 * returns the field's current text as a String.
 */
package com.torlanix.base.views.custom;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An input field with its error line below it: the hint comes from android:hint, and the error
 * line shows only while an error is set.
 */
public class CustomInputTextLayout extends LinearLayout {
    public final EditText editText;
    public final TextView errorText;

    public CustomInputTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        if (attrs != null) {
            // Reads android:hint only as a resource reference. A literal hint string in the layout
            // gives the default 0, so no hint is set.
            int hint = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "hint", 0);
            if (hint != 0) {
                editText.setHint(hint);
            }
        }
        errorText = new TextView(context);
        errorText.setVisibility(GONE);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(errorText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void applyPasswordType() {
        // Combining the text class with the password variation makes the field mask the typed
        // characters.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void applyInputStyle() {
        // Sizes in sp scale with the user's font-size setting.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        editText.setSingleLine(true);
    }

    public void applyErrorStyle() {
        errorText.setTextColor(Color.parseColor("#E53935"));
        errorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void showError(CharSequence message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }

    public void hideError() {
        // Clearing the message as well as hiding it means an old message cannot reappear if the
        // line is later made visible without a new one.
        errorText.setText(null);
        errorText.setVisibility(View.GONE);
    }
}
