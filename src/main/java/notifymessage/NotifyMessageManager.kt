package notifymessage

import android.app.Activity
import android.content.Context

/** The member's message state on this device: whether a new message came since the center was opened. */
class NotifyMessageManager(private val activity: Activity?) {
    /** Marks every message read: no badge until another message comes. */
    fun markAllRead() {
        activity?.getSharedPreferences("com.torlanix.notify.message", Context.MODE_PRIVATE)?.edit()
            ?.putBoolean("com.torlanix.notifymessage.has.new.notify.message", false)?.apply()
    }
}
