package t1

import android.view.View
import com.torlanix.brivanor.v3.cardmanager.pointtransfer.CardPointTransferBottomSheet
import n8.MemberCardAdapter

/** Hands the picked card's code to the sheet's callback and closes the sheet; with no card picked it does nothing. */
class ConfirmClickListener(private val sheet: CardPointTransferBottomSheet, private val adapter: MemberCardAdapter) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // With no code picked, the sheet stays open. A missing callback is skipped, but the sheet
        // still closes.
        val code = adapter.selectedCode ?: return
        sheet.onCardSelected?.invoke(code)
        sheet.dismiss()
    }
}
