/*
 * Shows a frameless dialog that invites the user to bind a LINE account, and reports the user's
 * choice through optional callbacks. onCreate reads the coupon flag and title suffix from the
 * fragment arguments. onCreateView then inflates the layout and wires the two buttons. When a
 * coupon exists, it also swaps the image, colours the title suffix, shows the hint and restyles
 * the positive button. Each button runs its callback before calling dismiss, so onDismissCallback,
 * fired from onDismiss, always runs after it.
 */
package com.torlanix.brivanor.linebind

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import display.DisplayUtils
import resources.R
import styles.R as StylesR
import theme.ThemeHelper

internal class LineBindingEntryDialogFragment : DialogFragment() {

    private lateinit var root: View
    /**
     * These lazy lookups read root, so they must first be touched after onCreateView assigns it;
     * earlier access throws because root is lateinit.
     */
    private val titleView by lazy { root.findViewById<TextView>(R.id.txt_title) }
    private val hintView by lazy { root.findViewById<TextView>(R.id.txt_hint) }
    val positiveButton by lazy { root.findViewById<TextView>(R.id.dialog_positive_btn) }
    private val closeIcon by lazy { root.findViewById<TextView>(R.id.icon_close) }
    private val giftImage by lazy { root.findViewById<ImageView>(R.id.image_line_gift) }

    var onDismissCallback: (() -> Unit)? = null
    var onPositiveCallback: (() -> Unit)? = null
    var onNegativeCallback: (() -> Unit)? = null
    var existCoupon = false
    var titleSuffix = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If there are no arguments, or a key is absent, this falls back to no coupon and an empty
        // suffix.
        existCoupon = arguments?.getBoolean(EXTRA_EXIST_COUPON) ?: false
        titleSuffix = arguments?.getString(EXTRA_TITLE_SUFFIX) ?: ""

        // setStyle must run here, before the dialog is created, for the frameless style to take
        // effect.
        setStyle(STYLE_NO_FRAME, StylesR.style.CustomDialogFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.dialog_line_binding_entry, container, false)

        // set configuration
        ThemeHelper.getInstance().applySecondaryButtonStyle(positiveButton)

        // The callback is invoked before dismiss, so the caller can act while the fragment is
        // still attached.
        positiveButton.setOnClickListener {
            onPositiveCallback?.invoke()
            dismiss()
        }

        closeIcon.setOnClickListener {
            onNegativeCallback?.invoke()
            dismiss()
        }

        // Without a coupon, the layout's default image, title and button text are left untouched
        // and the hint keeps its layout visibility.
        if (existCoupon) {
            giftImage.setImageResource(R.drawable.ic_line_coupon)
            val title = requireContext().getString(R.string.brivanor_line_binding_entry_popup_title)
            // The title and suffix are joined with a space. For a 4-character title and a
            // 9-character suffix, fullTitle has 14 characters and the span below covers indices 4
            // to 14. That range includes the separating space, so the space is coloured too. With
            // an empty suffix, only the trailing space is spanned.
            val fullTitle = "$title $titleSuffix"
            titleView.text = SpannableString(fullTitle).apply {
                // Only the part after the title is highlighted
                setSpan(
                    ForegroundColorSpan(requireContext().getColor(R.color.cms_color_regularRed)),
                    title.length,
                    fullTitle.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            hintView.visibility = View.VISIBLE

            // Reassigning the params makes the button relayout with 16dp side margins, a 10dp top
            // margin and no bottom margin.
            positiveButton?.layoutParams =
                (positiveButton?.layoutParams as? ViewGroup.MarginLayoutParams)?.also { params ->
                    params.setMargins(marginLarge, marginSmall, marginLarge, 0)
                }
            positiveButton.text = requireContext().getString(R.string.brivanor_line_binding_entry_popup_btn)
        }

        return root
    }

    /**
     * This runs on every dismissal, whether from a button, the close icon or a system cancel.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    override fun onStart() {
        super.onStart()
        // The window is sized here because the dialog window exists by onStart. For example, a
        // 1080 px wide screen gives 864 px, while the height wraps the content.
        val widthMax = (resources.displayMetrics.widthPixels * 0.8).toInt()

        dialog?.window?.setLayout(widthMax, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        private const val EXTRA_EXIST_COUPON = "com.torlanix.extra.exist.coupon"
        private const val EXTRA_TITLE_SUFFIX = "com.torlanix.title.suffix.text"

        /**
         * These values are converted once, when the companion object is first initialised.
         */
        private val marginSmall: Int = DisplayUtils.dpToPx(10f)
        private val marginLarge: Int = DisplayUtils.dpToPx(16f)
    }
}
