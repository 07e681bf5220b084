/*
 * Inflates the offline layout into itself and exposes its message and progress views. A retry tap
 * first shows the progress view, then calls the registered listener, if any.
 */
package com.torlanix.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.torlanix.R

/**
 * The welcome page's offline state: a message with a retry button, and a progress view shown
 * while the retry runs.
 */
class WelcomeOfflineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface OnOfflineClickListener {
        fun onOfflineClick()
    }

    @JvmField val offlineLayout: View
    @JvmField val progressView: View
    private var listener: OnOfflineClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.welcome_offline_view, this, true)
        offlineLayout = findViewById(R.id.offline_layout)
        progressView = findViewById(R.id.offline_progress)
        findViewById<View>(R.id.offline_retry).setOnClickListener {
            // Nothing in this view hides the progress view again, so the listener's side must.
            progressView.visibility = View.VISIBLE
            listener?.onOfflineClick()
        }
    }

    /**
     * Replaces any earlier listener; taps before one is set only show the progress view.
     */
    fun setOnOfflineClickListener(listener: OnOfflineClickListener) {
        this.listener = listener
    }
}
