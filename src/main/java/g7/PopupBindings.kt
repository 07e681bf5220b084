/*
 * Wraps four member-card popup layouts. Each inflate call inflates its layout into the parent,
 * attaching it only when attach is true. It then looks up the named children once by id, so the
 * properties point into that one tree. The bindings hold views only; whoever inflates them sets
 * what the buttons do.
 */
package g7

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.core.R

/** The views of member_card_bind_forgotten_success_popup. */
class BindForgottenMemberCardSuccessPopupBinding(val root: View) {
    val message: TextView = root.findViewById(R.id.message)
    val okBtn: Button = root.findViewById(R.id.okBtn)
    val cancelBtn: Button = root.findViewById(R.id.cancelBtn)

    companion object {
        // When attach is true, inflate returns the parent, so root is the parent and the lookups
        // search its whole tree, taking the first view with each id.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = BindForgottenMemberCardSuccessPopupBinding(
            inflater.inflate(R.layout.member_card_bind_forgotten_success_popup, parent, attach)
        )
    }
}

/** The views of member_card_operation_success_popup. */
class MemberCardOperationSuccessPopupBinding(val root: View) {
    val title: TextView = root.findViewById(R.id.title)
    val message: TextView = root.findViewById(R.id.message)
    val okBtn: Button = root.findViewById(R.id.okBtn)
    val cancelBtn: Button = root.findViewById(R.id.cancelBtn)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = MemberCardOperationSuccessPopupBinding(
            inflater.inflate(R.layout.member_card_operation_success_popup, parent, attach)
        )
    }
}

/** The views of member_card_verify_code_expired_popup. */
class VerifyCodeExpiredPopupBinding(val root: View) {
    /**
     * This popup gets only its two buttons looked up; no title or message is bound.
     */
    val resendVerifyCodeBtn: Button = root.findViewById(R.id.resendVerifyCodeBtn)
    val cancelBtn: Button = root.findViewById(R.id.cancelBtn)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = VerifyCodeExpiredPopupBinding(
            inflater.inflate(R.layout.member_card_verify_code_expired_popup, parent, attach)
        )
    }
}

/** The views of member_card_point_transfer_bottom_sheet. */
class CardPointTransferBottomSheetBinding(val root: ConstraintLayout) {
    val list: RecyclerView = root.findViewById(R.id.list)
    val close: View = root.findViewById(R.id.close)
    val confirmBtn: Button = root.findViewById(R.id.confirmBtn)

    companion object {
        // The cast needs the layout's top view to be a ConstraintLayout. When attach is true,
        // inflate returns the parent instead, so the parent must be a ConstraintLayout too.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = CardPointTransferBottomSheetBinding(
            inflater.inflate(R.layout.member_card_point_transfer_bottom_sheet, parent, attach) as ConstraintLayout
        )
    }
}
