package app

import android.app.Activity
import app.core.TorlaNixApp

/** Keeps the activity last resumed as the app's current activity. */
object ActivityResumeTracker {
    @JvmStatic
    fun onResume(activity: Activity?) {
        // A null activity leaves the previous current activity in place.
        if (activity != null) TorlaNixApp.currentActivity = activity
    }
}
