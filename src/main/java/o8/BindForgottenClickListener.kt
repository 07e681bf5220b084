package o8

import android.view.View
import com.torlanix.brivanor.v3.dialog.BindForgottenMemberCardSuccessPopup

/** The popup's buttons: 0 (ok) closes it and reports the close, 1 (cancel) reports the cancel and closes it. */
class BindForgottenClickListener(private val popup: BindForgottenMemberCardSuccessPopup, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (action == 0) {
            popup.dismiss()
            popup.onDismissListener?.invoke()
        } else {
            popup.onCancelClick?.invoke()
            popup.dismiss()
        }
    }
}
