/*
 * Shows a fixed-width dialog with a resend button and a cancel button that back press or an
 * outside touch cannot close. onCreateView inflates the binding, onViewCreated themes both buttons
 * and attaches click listeners built with this fragment, and onStart sizes and styles the window.
 */
package com.torlanix.brivanor.v3.cardmanager.forgetcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import g7.VerifyCodeExpiredPopupBinding
import m8.VerifyCodeExpiredClickListener
import theme.ThemeHelper
import app.core.DrawableResources

class VerifyCodeExpiredPopup : DialogFragment() {

    /**
     * Null by default and never invoked inside this class; whoever holds the fragment sets it.
     */
    var onDismissListener: (() -> Unit)? = null
    /**
     * Assigned in onCreateView, which runs before onViewCreated, so the button lookups there find
     * it set.
     */
    private lateinit var binding: VerifyCodeExpiredPopupBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        binding = VerifyCodeExpiredPopupBinding.inflate(inflater, group, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The width is 80% of the screen width, truncated to whole pixels: a 1080px-wide screen
        // gives an 864px dialog.
        val widthPercent = 0.8f
        val w = (resources.displayMetrics.widthPixels * widthPercent).toInt()
        // This runs after super.onStart, which has shown the dialog, so its window exists and
        // takes the new size and background.
        dialog?.window?.apply {
            setLayout(w, WindowManager.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(DrawableResources.bg_member_zone_normal_dialog)
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        isCancelable = false

        ThemeHelper.getInstance().setAlternativeButtonTheme(binding.resendVerifyCodeBtn)
        ThemeHelper.getInstance().setButtonTheme(binding.cancelBtn)

        // Both buttons use the same listener type and are told apart only by the number passed: 0
        // for resend, 1 for cancel.
        binding.resendVerifyCodeBtn.setOnClickListener(VerifyCodeExpiredClickListener(this, 0))
        binding.cancelBtn.setOnClickListener(VerifyCodeExpiredClickListener(this, 1))
    }
}
