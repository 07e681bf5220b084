/*
 * ShareMenuItem subclass that keeps its own menu item reference and resolves the provider through
 * ErrorReporter just as its parent does.
 */
package com.torlanix.base.menu.searchview

import android.view.MenuItem
import androidx.core.view.ActionProvider
import diagnostics.ErrorReporter

class ProductShareMenuItem(private val menuItem: MenuItem): ShareMenuItem(menuItem) {
    override fun getMenuItem(): MenuItem = menuItem

    override fun getActionProvider(): ActionProvider? {
        return ErrorReporter.getActionProvider(getMenuItem())
    }
}
