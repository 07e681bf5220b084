/*
 * Shows a non-cancelable dialog with an optional title, an optional message and up to two buttons.
 * All texts come from the fragment arguments, but the click actions do not. Callers attach actions
 * through setCallbacks, which writes the private fields that onViewCreated reads later, so a
 * button stays visible only if its action was set by then. onCreateView inflates and binds the
 * layout, onStart sizes the window, and onViewCreated fills the texts, styles and listeners.
 */
package com.torlanix.brivanor.v3.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import databinding.NormalCustomPopupBinding
import resources.R
import theme.ThemeHelper

class NormalCustomPopup : DialogFragment() {

    companion object {
        const val ARG_TITLE = "arg_title"
        const val ARG_MESSAGE = "arg_message"
        const val NEGATIVE_BTN_TEXT = "negative_btn_text"
        const val POSITIVE_BTN_TEXT = "positive_btn_text"

        /**
         * positiveAction defaults to null, so a call that passes only a negative action leaves the
         * positive button hidden. Passing null for both hides both buttons.
         */
        fun setCallbacks(popup: NormalCustomPopup, negativeAction: (() -> Unit)?, positiveAction: (() -> Unit)? = null) {
            popup.apply {
                this.negativeAction = negativeAction
                this.positiveAction = positiveAction
            }
        }
    }

    /**
     * Assigned in onCreateView and read in onViewCreated, so it is valid only after the view has
     * been created.
     */
    private lateinit var binding: NormalCustomPopupBinding

    private var negativeAction: (() -> Unit)? = null
    private var positiveAction: (() -> Unit)? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.member_zone_normal_custom_popup, container, false).apply {

            binding = NormalCustomPopupBinding.bind(this)
        }
    }

    override fun onStart() {
        super.onStart()

        // The dialog width is 80% of the screen width, so 1080 pixels gives 864, and the height
        // follows the content.
        val width = (resources.displayMetrics.widthPixels * 0.8f).toInt()

        dialog?.window?.apply {
            setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(R.drawable.bg_member_zone_normal_dialog)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and touches outside do not close the dialog, so only the button actions can
        // respond.
        isCancelable = false


        //Title
        val title = arguments?.getString(ARG_TITLE, "") ?: ""
        // A missing or empty title hides the view so that it takes no space.
        if (title.isNullOrEmpty()) {
            binding.title.visibility = View.GONE
        } else {
            binding.title.visibility = View.VISIBLE
            binding.title.text = title
        }

        //Message
        val message = arguments?.getString(ARG_MESSAGE, "") ?: ""
        if (message.isNullOrEmpty()) {
            binding.message.visibility = View.GONE
        } else {
            binding.message.visibility = View.VISIBLE
            binding.message.text = message
        }

        //Negative Button
        arguments?.getString(NEGATIVE_BTN_TEXT, "")?.run {
            // An empty text keeps whatever label the layout gives the button.
            if (this.isNotEmpty()) {
                binding.negativeBtn.text = this
            }
        }
        arguments?.getString(POSITIVE_BTN_TEXT, "")?.run {
            if (this.isNotEmpty()) {
                binding.positiveBtn.text = this
            }
        }

        //樣式設定
        ThemeHelper.get().styleNegative(binding.negativeBtn)
        ThemeHelper.get().stylePositive(binding.positiveBtn)

        //動作邀請
        negativeAction?.run {
            binding.negativeBtn.apply {
                visibility = View.VISIBLE
                // The click only runs the action, and nothing here dismisses the dialog.
                setOnClickListener {
                    this@run()
                }
            }
        } ?: run {
            binding.negativeBtn.visibility = View.GONE
        }

        positiveAction?.run {
            binding.positiveBtn.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    this@run()
                }
            }
        } ?: run {
            binding.positiveBtn.visibility = View.GONE
        }

    }
}
