package app.core.base.activity

import android.app.Activity

/**
 * The activities alive in the app, oldest first, kept by the Application's lifecycle callbacks.
 */
object ActivityStack {
    @JvmField
    val activities: MutableList<Activity> = ArrayList()

    @JvmStatic
    fun finishAll() {
        // Copy and clear first, so callbacks that remove finished activities from the list cannot
        // break this loop.
        val alive = ArrayList(activities)
        activities.clear()
        for (activity in alive) {
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
    }
}
