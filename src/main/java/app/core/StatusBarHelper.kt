/*
 * Toggles the window's translucent status flag, adding it for true and clearing it for false.
 * Other window flags stay untouched.
 */
package app.core

import android.app.Activity
import android.view.WindowManager

/** The status bar over a screen. */
object StatusBarHelper {
    @Suppress("DEPRECATION")
    fun setTranslucent(activity: Activity, translucent: Boolean) {
        if (translucent) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }
}
