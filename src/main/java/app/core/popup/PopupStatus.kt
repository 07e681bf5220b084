/*
 * Persists one flag in a private SharedPreferences file through a lazily created singleton.
 * isChecked reads it on every access, defaulting to false, and writes it with apply.
 */
package app.core.popup

import android.content.Context
import app.core.TorlaNixApp

/** Whether the launch popup has already been checked, kept across launches. */
class PopupStatus {
    /**
     * Fetched again from the app context on each access rather than cached, so the instance keeps
     * no context of its own.
     */
    private val preferences
        get() = TorlaNixApp.appContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    var isChecked: Boolean
        get() = preferences.getBoolean(KEY_CHECKED, false)
        set(value) {
            preferences.edit().putBoolean(KEY_CHECKED, value).apply()
        }

    companion object {
        private const val PREFERENCES = "com.torlanix.popup"
        private const val KEY_CHECKED = "com.torlanix.popup.checked"

        private var instance: PopupStatus? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): PopupStatus = instance ?: PopupStatus().also { instance = it }
    }
}
