package lj

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/** A back/close button: dismisses the dialog it sits in, or goes back from its screen. */
class NavigationClickListener(private val host: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        // DialogFragment is checked before Fragment because every DialogFragment is a Fragment; in
        // the other order a dialog would go back instead of dismissing.
        when (host) {
            is DialogFragment -> host.dismiss()
            is Fragment -> host.activity?.onBackPressed()
            else -> activityOf(host)?.onBackPressed()
        }
    }

    /**
     * Unwraps context wrappers until it finds an activity. With none, the result is null and the
     * tap does nothing.
     */
    private fun activityOf(context: Any?): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> activityOf(context.baseContext)
        else -> null
    }
}
