/*
 * Shows a general success dialog that cannot be cancelled, with a title and message taken from
 * string arguments. The OK button always dismisses through DismissClickListener. The second button
 * appears only when onActionClick is already set as the view is created, and it is then wired to
 * that callback.
 */
package com.torlanix.brivanor.v3.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import g7.MemberCardOperationSuccessPopupBinding
import theme.ThemeHelper
import o8.ClickListener
import app.core.DrawableResources
import unnamed.DismissClickListener

class MemberCardOperationSuccessPopup : DialogFragment() {

    var onDismissListener: (() -> Unit)? = null
    /**
     * This is read once in onViewCreated. Setting it after that point neither shows the second
     * button nor attaches a listener.
     */
    var onActionClick: (() -> Unit)? = null
    private lateinit var binding: MemberCardOperationSuccessPopupBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        binding = MemberCardOperationSuccessPopupBinding.inflate(inflater, group, false)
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

        // A missing bundle or key leaves the title or message empty instead of null.
        val title = arguments?.getString(KEY_TITLE, "") ?: ""
        val message = arguments?.getString(KEY_MESSAGE, "") ?: ""

        binding.title.text = title
        binding.message.text = message

        ThemeHelper.getInstance().setButtonTheme(binding.okBtn)

        binding.okBtn.setOnClickListener(DismissClickListener(this))

        // Copying the property to a local val lets Kotlin smart-cast it to non-null. A mutable
        // property cannot be smart-cast directly.
        val actionClick = onActionClick
        if (actionClick != null) {
            binding.cancelBtn.visibility = View.VISIBLE
            binding.cancelBtn.setOnClickListener(ClickListener(actionClick, 0))
        } else {
            // GONE removes the button from layout entirely, so it takes no space.
            binding.cancelBtn.visibility = View.GONE
        }
    }

    companion object {
        const val KEY_TITLE = "arg_title"
        const val KEY_MESSAGE = "arg_message"
    }
}
