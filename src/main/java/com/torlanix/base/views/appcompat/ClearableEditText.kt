package com.torlanix.base.views.appcompat

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** The search and address field of the store picker; its text is never null. */
class ClearableEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {
    /**
     * Falls back to a fresh empty Editable. Edits made to that fallback never reach the field.
     */
    override fun getText(): Editable = super.getText() ?: Editable.Factory.getInstance().newEditable("")
}
