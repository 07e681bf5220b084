/*
 * Shows a frameless result dialog whose title, subtitle and positive button text all come from the
 * fragment arguments. onCreate copies those arguments into private fields. onCreateView then
 * applies them to the inflated views, and decides from a flag whether a negative button is shown
 * and wired. The button callbacks run before dismiss, while the close icon only dismisses. onStart
 * sizes the window to 80% of the screen width.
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

internal class LineBindingResultPopup : DialogFragment() {

    companion object {
        private const val EXTRA_SHOW_NEGATIVE_BTN = "com.torlanix.show.negative.btn"
        private const val EXTRA_TITLE_TEXT = "com.torlanix.title.text"
        private const val EXTRA_SUBTITLE_TEXT = "com.torlanix.subtitle.text"
        private const val EXTRA_SHOW_POSITIVE_BTN_TEXT = "com.torlanix.show.positive.btn.text"
    }

    private lateinit var root: View
    private val positiveButton by lazy { root.findViewById<TextView>(R.id.dialog_positive_btn) }
    private val negativeButton by lazy { root.findViewById<TextView>(R.id.dialog_negative_btn) }
    private val closeIcon by lazy { root.findViewById<TextView>(R.id.icon_close) }
    private val titleView by lazy { root.findViewById<TextView>(R.id.txt_title) }
    private val subtitleView by lazy { root.findViewById<TextView>(R.id.txt_subtitle) }


    /**
     * These defaults hold until onCreate copies the argument values over them; any missing key
     * keeps its default.
     */
    private var showNegativeButton: Boolean = false
    private var titleText: String = ""
    private var subtitleText: String = ""
    private var positiveButtonText: String = ""

    var onPositiveCallback: (() -> Unit)? = null
    var onNegativeCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showNegativeButton = arguments?.getBoolean(EXTRA_SHOW_NEGATIVE_BTN) ?: false
        titleText = arguments?.getString(EXTRA_TITLE_TEXT) ?: ""
        subtitleText = arguments?.getString(EXTRA_SUBTITLE_TEXT) ?: ""
        positiveButtonText = arguments?.getString(EXTRA_SHOW_POSITIVE_BTN_TEXT) ?: ""

        setStyle(STYLE_NO_FRAME, StylesR.style.CustomDialogFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.dialog_line_binding_result, container, false)

        // set configuration
        ThemeHelper.getInstance().applyPrimaryButtonStyle(positiveButton)
        // If no button text was passed, the button is given an empty string.
        positiveButton.text = positiveButtonText
        positiveButton.setOnClickListener {
            onPositiveCallback?.invoke()
            dismiss()
        }

        // The negative listener is attached only when the button is shown. GONE also removes the
        // button's space from the layout.
        if (showNegativeButton) {
            ThemeHelper.getInstance().applySecondaryButtonStyle(negativeButton)
            negativeButton.visibility = View.VISIBLE
            negativeButton.setOnClickListener {
                onNegativeCallback?.invoke()
                dismiss()
            }
        } else {
            negativeButton.visibility = View.GONE
        }

        // The close icon dismisses without invoking either callback.
        closeIcon.setOnClickListener { dismiss() }

        // A blank or whitespace-only title is hidden with INVISIBLE, so its space in the layout is
        // kept.
        if (titleText.isBlank()) {
            titleView.visibility = View.INVISIBLE
        } else {
            titleView.visibility = View.VISIBLE
            titleView.text = titleText
        }

        // The subtitle is set even when empty, unlike the title, which is hidden.
        subtitleView.text = subtitleText

        return root
    }

    override fun onStart() {
        super.onStart()
        // The window takes 80% of the screen width, for example 864 px on a 1080 px screen, and
        // its height wraps the content.
        val widthMax = (resources.displayMetrics.widthPixels * 0.8).toInt()

        dialog?.window?.setLayout(widthMax, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
