package com.torlanix

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.core.IntentTargetHelper
import app.core.MainActivityCancelListener
import app.core.MainActivityDismissListener
import app.core.MainActivityFinishListener
import app.core.MarketRedirectClickListener
import app.core.UpdateDialogClickListener
import app.core.base.BaseActivity
import app.core.base.config.AppConfig
import app.core.base.store.censor.NonGooglePlayStore
import app.core.base.util.UpdateAction

/**
 * The main screen that the welcome page opens, with the link or push message it passes on. It asks for an update when the backend reports a
 * newer version: optional until the reported update time, forced from then on.
 */
class MainActivity : BaseActivity() {
    var updateDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
        // The link or push message the welcome page passed on opens its screen.
        IntentTargetHelper(this).handleIntent(intent)
        showUpdateDialogIfBehind()
    }

    fun showUpdateDialogIfBehind() {
        val store = NonGooglePlayStore.Companion.getInstance(this)
        val latest = store.appVersion
        if (!isVersionBehind(AppConfig.getAppVersion(), latest)) return
        val action = UpdateAction(this)
        val builder = AlertDialog.Builder(this).setTitle(R.string.update_title)
        if (System.currentTimeMillis() >= store.updateTime) {
            builder.setMessage(getString(R.string.update_forced_message, latest))
                .setPositiveButton(R.string.update_now, MarketRedirectClickListener(this, action))
                .setNegativeButton(R.string.update_quit, MainActivityFinishListener(this))
                .setOnCancelListener(MainActivityCancelListener(this))
        } else {
            builder.setMessage(getString(R.string.update_message, latest))
                .setPositiveButton(R.string.update_now, UpdateDialogClickListener(this, action))
                .setNegativeButton(R.string.update_later, MainActivityDismissListener(this))
        }
        updateDialog = builder.show()
    }

    companion object {
        /** True when [latest] is a higher dotted version than [current]. */
        @JvmStatic
        fun isVersionBehind(current: String, latest: String?): Boolean {
            if (latest.isNullOrEmpty()) return false
            val a = current.split('.').map { it.toIntOrNull() ?: 0 }
            val b = latest.split('.').map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(a.size, b.size)) {
                val diff = b.getOrElse(i) { 0 } - a.getOrElse(i) { 0 }
                if (diff != 0) return diff > 0
            }
            return false
        }
    }
}
