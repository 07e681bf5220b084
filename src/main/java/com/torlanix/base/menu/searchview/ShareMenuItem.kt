/*
 * Holder that exposes a share menu item, its action provider and its icon view to code working
 * through MenuItemHolder.
 */
package com.torlanix.base.menu.searchview

import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.view.ActionProvider
import app.core.base.menu.MenuItemHolder
import appres.IdRes
import diagnostics.ErrorReporter

/** The share icon in the share action view. */
private val SHARE_ICON_RES_ID = IdRes.action_view_share_icon

open class ShareMenuItem(private val menuItem: MenuItem): MenuItemHolder {

    override fun getMenuItem(): MenuItem = menuItem

    override fun getActionProvider(): ActionProvider? {
        return ErrorReporter.getActionProvider(getMenuItem())
    }

    override fun getIcon(): View? {
        // Null while the item has no action view or that view lacks the share icon id.
        return getMenuItem().actionView?.findViewById<TextView>(SHARE_ICON_RES_ID)
    }
}
