/*
 * Shows a frameless success dialog with no arguments and no callbacks. onCreate applies the
 * frameless style before the dialog exists, and onCreateView inflates the layout and makes both
 * the positive button and the close icon simply dismiss it. onStart then sizes the window to 80%
 * of the screen width.
 */
package com.torlanix.brivanor.linebind

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import resources.R
import styles.R as StylesR
import theme.ThemeHelper

internal class LineBindingSuccessPopup : DialogFragment() {

    private lateinit var root: View
    private val positiveButton by lazy { root.findViewById<TextView>(R.id.dialog_positive_btn) }
    private val closeIcon by lazy { root.findViewById<TextView>(R.id.icon_close) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_FRAME, StylesR.style.CustomDialogFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.dialog_line_binding_success, container, false)

        // set configuration
        ThemeHelper.getInstance().applyPrimaryButtonStyle(positiveButton)
        // No callback is offered, so the button's only effect is closing the dialog.
        positiveButton.setOnClickListener { dismiss() }

        closeIcon.setOnClickListener { dismiss() }
        return root
    }

    override fun onStart() {
        super.onStart()
        // The width is set in onStart because the window is available by then. A 720 px wide
        // screen, for example, gives 576 px.
        val widthMax = (resources.displayMetrics.widthPixels * 0.8).toInt()

        dialog?.window?.setLayout(widthMax, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
