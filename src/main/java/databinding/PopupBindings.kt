/*
 * Wraps two popup layouts that were inflated elsewhere, looking up each named child once by id
 * when the binding is built. bind inflates nothing, so the view it is given must come from the
 * matching layout for these lookups to find their children.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.core.R

/** The views of member_zone_normal_custom_popup. */
class NormalCustomPopupBinding(val root: View) {
    val title: TextView = root.findViewById(R.id.title)
    val message: TextView = root.findViewById(R.id.message)
    val negativeBtn: Button = root.findViewById(R.id.negativeBtn)
    val positiveBtn: Button = root.findViewById(R.id.positiveBtn)

    companion object {
        // @JvmStatic lets Java callers write NormalCustomPopupBinding.bind(view) without going
        // through Companion.
        @JvmStatic
        fun bind(view: View) = NormalCustomPopupBinding(view)
    }
}

/** The views of member_card_manager_unbind_and_transfer_point_dialog. */
class UnbindAndTransferPointMemberCardPopupBinding(val root: View) {
    val message: TextView = root.findViewById(R.id.message)
    val unbindBtn: Button = root.findViewById(R.id.unbindBtn)
    val unbindAndTransferBtn: Button = root.findViewById(R.id.unbindAndTransferBtn)
    val cancelBtn: Button = root.findViewById(R.id.cancelBtn)

    companion object {
        @JvmStatic
        fun bind(view: View) = UnbindAndTransferPointMemberCardPopupBinding(view)
    }
}
