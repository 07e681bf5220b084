package app.core

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.torlanix.MainActivity
import java.lang.ref.WeakReference

/**
 * Builds the intent that leaves the welcome page for the main screen and starts it.
 */
class LaunchIntentBuilder(private val activityRef: WeakReference<Activity>) {
    private var launchIntent: Intent? = null

    fun getLaunchIntent(): Intent? {
        // Built once and reused, so extras and uri set before launch stay on it; while the
        // activity is gone it stays null and is tried again next call.
        if (launchIntent == null) {
            launchIntent = activityRef.get()?.let { Intent(it, MainActivity::class.java) }
        }
        return launchIntent
    }

    fun putExtras(extras: Bundle?) {
        if (extras != null) getLaunchIntent()?.putExtras(extras)
    }

    fun setUri(uri: Uri?) {
        getLaunchIntent()?.data = uri
    }

    /** Starts [intent] when given (a permission or redirect screen), else the main screen. */
    fun launch(intent: Intent?) {
        // Once the activity has been collected, nothing starts.
        val activity = activityRef.get() ?: return
        activity.startActivity(intent ?: getLaunchIntent())
    }
}
