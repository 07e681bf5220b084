package sn

import android.view.WindowManager
import androidx.fragment.app.Fragment

/** Keeps the fragment's window out of screenshots and the recent-apps picture while asked to. */
class SecurityCallback(private val fragment: Fragment) {
    fun setSecure(secure: Boolean) {
        val window = fragment.activity?.window ?: return
        if (secure) window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
