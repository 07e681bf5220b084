package app.util

import android.app.ActivityManager
import android.content.Context
import app.core.R
import app.core.TorlaNixApp

/** Checks the navigation helpers make before opening a screen. */
object CommonUtils {
    /** True when the system reports the device low on memory. */
    @JvmStatic
    fun isLowMemory(): Boolean {
        val memoryInfo = ActivityManager.MemoryInfo()
        (TorlaNixApp.appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memoryInfo)
        // This reflects the system's low-memory flag at the moment of the call only.
        return memoryInfo.lowMemory
    }

    /** Whether web pages open through the redirect host (settings.xml) rather than by class name. */
    @JvmStatic
    fun isRedirectEnabled(): Boolean = TorlaNixApp.appContext.resources.getBoolean(R.bool.redirect_enabled)

    /**
     * This is true for null and zero-length text. Text of only whitespace counts as content.
     */
    @JvmStatic
    fun isNullOrEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()
}
