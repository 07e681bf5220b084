/*
 * Menu action provider that shows a themed share icon and reports clicks to shareListener,
 * dropping quick repeats. ProductPageShareActionProvider restyles the view built here.
 */
package com.torlanix.base.menu.shareview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.core.resources.base.BaseColors
import appres.IdRes
import appres.LayoutIds
import app.core.StringResources
import app.core.base.menu.share.ShareActionListener
import app.navigator.applyIconTypeface
import app.core.base.util.navigator.ThemeColorHelper
import app.core.base.util.navigator.ThemeConfig
import com.torlanix.base.menu.BaseActionProvider

open class ShareActionProvider(context: Context) : BaseActionProvider(context) {
    var shareListener: ShareActionListener? = null
    /**
     * Starting at 0 lets the first click through.
     */
    private var lastClickTime: Long = 0
    private val clickIntervalMillis = 1000L

    override fun onCreateActionView(): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(LayoutIds.action_view_share, null).apply {
            findViewById<TextView>(IdRes.action_view_share_icon).apply {
                setText(StringResources.icon_share)
                applyIconTypeface(this)
                setTextColor(
                    ThemeColorHelper.getInstance().getSubThemeColor(
                        ThemeConfig.getSubColor(),
                        BaseColors.default_sub_theme_color
                    )
                )
            }
            // The provider itself handles clicks on the whole action view.
            setOnClickListener(this@ShareActionProvider)
        }
        return view
    }

    override fun onClick(v: View?) {
        // Ignore repeated clicks that come within clickIntervalMillis of the last accepted one
        val currentTime = System.currentTimeMillis()
        // Strictly greater: after a click accepted at 5000 ms, clicks at 5800 and 6000 are dropped
        // and one at 6001 is accepted. Dropped clicks do not restart the window.
        if (currentTime - lastClickTime > clickIntervalMillis) {
            // Recorded even when shareListener is null, so the window still applies.
            lastClickTime = currentTime
            shareListener?.onShareClick()
        }
    }
}
