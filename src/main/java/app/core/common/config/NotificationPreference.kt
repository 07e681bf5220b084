/*
 * Both switches read as on until they are first set, and the setters save with apply in the
 * background. getInstance, under the companion's lock, keeps one instance tied to the application
 * context. It uses the context passed in when there is no application context.
 */
package app.core.common.config

import android.content.Context
import android.content.SharedPreferences

/** The shop's notification switches (app and system notifications), kept in SharedPreferences. */
class NotificationPreference private constructor(val context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("com.torlanix.notification.preference", Context.MODE_PRIVATE)

    var isAppNotifyOn: Boolean
        get() = preferences.getBoolean(KEY_APP_NOTIFY_ON, true)
        set(value) {
            preferences.edit().putBoolean(KEY_APP_NOTIFY_ON, value).apply()
        }

    var isSystemNotifyOn: Boolean
        get() = preferences.getBoolean(KEY_SYSTEM_NOTIFY_ON, true)
        set(value) {
            preferences.edit().putBoolean(KEY_SYSTEM_NOTIFY_ON, value).apply()
        }

    companion object {
        private const val KEY_APP_NOTIFY_ON = "com.torlanix.notification.app.notify.on"
        private const val KEY_SYSTEM_NOTIFY_ON = "com.torlanix.notification.system.notify.on"

        private var instance: NotificationPreference? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): NotificationPreference {
            val app = context.applicationContext ?: context
            // Reuses the cached instance only when its context is the same object; otherwise it
            // builds a new one and caches it.
            return instance?.takeIf { it.context === app } ?: NotificationPreference(app).also { instance = it }
        }
    }
}
