/*
 * Shows a full-size image; a tap shows a dialog whose only content is a Cancel button wired to
 * ToolboxDismissListener with this view.
 */
package com.torlanix.jalbevik.view

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import app.jalbevik.dialog.ToolboxDismissListener
import com.torlanix.R

/** The floating toolbox button: a tap opens the toolbox's dialog, which its close control dismisses. */
class JalbeVik(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Lazy, so the dialog is built on the first tap and the same instance is shown on every later
     * tap.
     */
    val toolboxDialog: Dialog by lazy {
        Dialog(context).apply {
            setContentView(Button(context).apply {
                setText(android.R.string.cancel)
                setOnClickListener(ToolboxDismissListener(this@JalbeVik))
            })
        }
    }

    init {
        addView(ImageView(context).apply { setImageResource(R.drawable.shop_home_top_btn) }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setOnClickListener { toolboxDialog.show() }
    }
}
