/*
 * Shows a dialog that cannot be cancelled and reports how many forgotten member cards were bound
 * and how many failed. The two counts come from string arguments under the companion's keys. They
 * are coloured red and placed into a localized message template through SpanUtils. onCreateView
 * inflates the binding, onStart sizes the window to 80% of the screen width, and onViewCreated
 * builds the message and wires the OK and cancel buttons to listeners numbered 0 and 1.
 */
package com.torlanix.brivanor.v3.dialog

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import g7.BindForgottenMemberCardSuccessPopupBinding
import theme.ThemeHelper
import o8.BindForgottenClickListener
import s4.SpanUtils
import app.core.resources.base.BaseColors
import app.core.DrawableResources
import app.core.StringResources

class BindForgottenMemberCardSuccessPopup : DialogFragment() {

    var onDismissListener: (() -> Unit)? = null
    /**
     * Null by default and never invoked inside this class; whoever holds the popup sets it.
     */
    var onCancelClick: (() -> Unit)? = null
    private lateinit var binding: BindForgottenMemberCardSuccessPopupBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        binding = BindForgottenMemberCardSuccessPopupBinding.inflate(inflater, group, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val widthPercent = 0.8f
        val w = (resources.displayMetrics.widthPixels * widthPercent).toInt()
        dialog?.window?.apply {
            setLayout(w, WindowManager.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(DrawableResources.bg_member_zone_normal_dialog)
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        isCancelable = false

        // Counts are kept as strings, not parsed. A missing bundle or key shows "0" in the
        // message.
        val successCount = arguments?.getString(KEY_SUCCESS_COUNT, "0") ?: "0"
        val failCount = arguments?.getString(KEY_FAIL_COUNT, "0") ?: "0"
        val messageFormat = requireContext().getString(
            StringResources.forget_member_card_bind_forgotten_popup_message
        )
        // The red success text is passed before the red fail text, and both are given to
        // formatSpanned with the template so their styling survives formatting.
        binding.message.text = SpanUtils.formatSpanned(
            messageFormat, createRedText(successCount), createRedText(failCount)
        )

        ThemeHelper.getInstance().setButtonTheme(binding.okBtn)

        binding.okBtn.setOnClickListener(BindForgottenClickListener(this, 0))
        binding.cancelBtn.setOnClickListener(BindForgottenClickListener(this, 1))
    }

    /**
     * Builds a new SpannableStringBuilder holding text with a regular-red foreground colour span.
     * requireContext throws if the fragment is detached, so this only works while the fragment is
     * attached, as it is in onViewCreated.
     */
    fun createRedText(text: String): CharSequence {
        val ssb = SpannableStringBuilder()
        SpanUtils.appendSpan(
            ssb,
            text,
            ForegroundColorSpan(requireContext().getColor(BaseColors.cms_color_regularRed))
        )
        return ssb
    }

    /**
     * Argument keys that callers use when filling the bundle read in onViewCreated.
     */
    companion object {
        const val KEY_SUCCESS_COUNT = "arg_success_count"
        const val KEY_FAIL_COUNT = "arg_fail_count"
    }
}
