package com.torlanix.ui;

import android.content.Context;

import androidx.appcompat.widget.AppCompatEditText;

/** A member field's input: it shows the field's error message while the value is refused. */
public class TorlaNixInputView extends AppCompatEditText {
    public CharSequence errorMessage;

    public TorlaNixInputView(Context context) {
        super(context);
    }

    public TorlaNixInputView getInputView() {
        return this;
    }

    public void showError() {
        // Shows errorMessage as it is at this moment, so set it before calling.
        setError(errorMessage);
    }

    public void hideError() {
        // Passing null removes the error and its icon.
        setError(null);
    }
}
