package com.torlanix.brivanor.ui;

import android.content.Context;
import android.text.InputType;

import com.torlanix.ui.TorlaNixInputView;

/** A field filled by a picker, not by typing: a tap opens the picker, and no keyboard shows. */
public class MaskEditText extends TorlaNixInputView {
    public MaskEditText(Context context) {
        super(context);
        // With no input type and no focus the keyboard stays away, and clickable still lets a tap
        // open the picker.
        setInputType(InputType.TYPE_NULL);
        setFocusable(false);
        setClickable(true);
    }
}
