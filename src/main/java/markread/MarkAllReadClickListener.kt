package markread

import android.view.View
import com.torlanix.notify.NotifyTabFragment

/** The action bar's "mark all read": marks the member's messages read and hides itself. */
class MarkAllReadClickListener(private val fragment: NotifyTabFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.messageManager.markAllRead()
        // Hidden right away, whatever the outcome of the marking.
        v.visibility = View.GONE
    }
}
