package com.torlanix.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.core.base.BaseActivity
import com.torlanix.R

/**
 * Hosts the one fragment createFragment() makes, in content_frame, under the action bar. A screen
 * handler, when set, is told when the screen finishes.
 */
abstract class NyBaseContentFragmentActivity : BaseActivity() {

    /** Told when the screen closes, e.g. to hand a result back to the screen that opened it. */
    interface ScreenHandler {
        fun onFinish()
    }

    private var screenHandler: ScreenHandler? = null

    abstract fun createFragment(): Fragment

    /**
     * Only one handler is kept; a later call replaces the earlier one.
     */
    fun setScreenHandler(handler: ScreenHandler) {
        screenHandler = handler
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.content_fragment_holder)
        // Skipped on recreation, when the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.content_frame, createFragment()).commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun finish() {
        // Told before the activity finishes. It is not told when the system destroys the screen
        // without finish().
        screenHandler?.onFinish()
        super.finish()
    }
}
