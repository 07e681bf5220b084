/*
 * Confirmation popup for ending a card binding, with a message built from the point amount, card
 * title and card code arguments, and three buttons. Cancel only dismisses. The unbind-and-transfer
 * button runs positiveAction and the unbind button runs negativeAction, and each then dismisses.
 * The actions are public fields read at click time, so they can be set at any point before a
 * click.
 */
package com.torlanix.brivanor.v3.dialog

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import databinding.UnbindAndTransferPointMemberCardPopupBinding
import format.PointFormatter
import resources.R
import theme.ThemeHelper
import java.math.BigDecimal

/**
 * 結束綁定與點數轉移 顯示的彈跳視窗
 */
class UnbindAndTransferPointMemberCardPopup : DialogFragment() {

    companion object {
        /**
         * Holds a BigDecimal stored as a Serializable, which is read back with a type check.
         */
        const val ARG_POINT = "arg_point"
        const val ARG_CARD_TITLE = "arg_card_title"
        const val ARG_CARD_CODE = "arg_card_code"
    }

    private lateinit var binding: UnbindAndTransferPointMemberCardPopupBinding

    /**
     * A null action leaves its button working, because the click still dismisses the dialog.
     */
    var negativeAction: (() -> Unit)? = null
    var positiveAction: (() -> Unit)? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.member_card_manager_unbind_and_transfer_point_dialog, container, false).apply {

            binding = UnbindAndTransferPointMemberCardPopupBinding.bind(this)
        }
    }

    override fun onStart() {
        super.onStart()

        val width = (resources.displayMetrics.widthPixels * 0.8f).toInt()

        dialog?.window?.apply {
            setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(R.drawable.bg_member_zone_normal_dialog)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside touches cannot close the dialog, so one of the three buttons
        // must be used.
        isCancelable = false

        binding.message.text = view.context.getString(
            R.string.member_card_manager_transfer_point_popup_message,
            PointFormatter.format(
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // API 33 and up uses the typed getSerializable, while older versions cast the
                    // result. A missing or non-BigDecimal value falls back to zero before
                    // formatting.
                    arguments?.getSerializable(ARG_POINT, BigDecimal::class.java)
                    ?: BigDecimal.ZERO
                } else {
                    (arguments?.getSerializable(ARG_POINT) as? BigDecimal)
                    ?: BigDecimal.ZERO
                }
            ),
            arguments?.getString(ARG_CARD_TITLE, "")
            ?: "",
            arguments?.getString(ARG_CARD_CODE, "")
            ?: ""
        )


        //樣式設定
        ThemeHelper.get().styleNegative(binding.unbindBtn)
        ThemeHelper.get().stylePositive(binding.unbindAndTransferBtn)
        // Cancel shares the negative style with the unbind button.
        ThemeHelper.get().styleNegative(binding.cancelBtn)

        //動作邀請
        binding.cancelBtn.apply {
            setOnClickListener {
                this@UnbindAndTransferPointMemberCardPopup.dismiss()
            }
        }
        binding.unbindAndTransferBtn.apply {
            setOnClickListener {
                // The action runs before dismiss, and a null action only dismisses.
                positiveAction?.invoke()
                this@UnbindAndTransferPointMemberCardPopup.dismiss()
            }
        }
        binding.unbindBtn.run {
            setOnClickListener {
                negativeAction?.invoke()
                this@UnbindAndTransferPointMemberCardPopup.dismiss()
            }
        }
    }


}
