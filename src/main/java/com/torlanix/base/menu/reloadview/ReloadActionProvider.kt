/*
 * Menu action provider that shows a themed reload icon and passes clicks on it to reloadListener.
 */
package com.torlanix.base.menu.reloadview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.core.resources.base.BaseColors
import appres.IdRes
import appres.LayoutIds
import app.core.StringResources
import app.core.base.menu.reload.ReloadActionListener
import app.navigator.applyIconTypeface
import app.core.base.util.navigator.ThemeColorHelper
import app.core.base.util.navigator.ThemeConfig
import com.torlanix.base.menu.BaseActionProvider

class ReloadActionProvider(context: Context) : BaseActionProvider(context) {

    var reloadListener: ReloadActionListener? = null

    override fun onCreateActionView(): View {
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent view, so layout attributes on the XML root are not applied.
        val view = inflater.inflate(LayoutIds.action_view_reload, null)
        view.findViewById<TextView>(IdRes.action_view_reload_icon).apply {
            setText(StringResources.icon_reload)
            applyIconTypeface(this)
            // Colored with the configured sub theme color, default_sub_theme_color being the
            // fallback argument.
            setTextColor(
                ThemeColorHelper.getInstance().getSubThemeColor(
                    ThemeConfig.getSubColor(),
                    BaseColors.default_sub_theme_color
                )
            )
        }
        // Taps anywhere on the action view count, not just on the icon.
        view.setOnClickListener(this)
        return view
    }

    override fun onClick(v: View?) {
        // Nothing happens when reloadListener is null.
        reloadListener?.onReloadClick()
    }
}
