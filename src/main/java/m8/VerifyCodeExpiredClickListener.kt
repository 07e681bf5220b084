package m8

import android.view.View
import com.torlanix.brivanor.v3.cardmanager.forgetcard.VerifyCodeExpiredPopup

/** 0 (resend) closes the popup and reports it, so the host sends a new code; 1 (cancel) only closes it. */
class VerifyCodeExpiredClickListener(private val popup: VerifyCodeExpiredPopup, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The popup is dismissed for every action. Any action other than 0 only closes it.
        popup.dismiss()
        if (action == 0) {
            // With no listener set, nothing is reported.
            popup.onDismissListener?.invoke()
        }
    }
}
