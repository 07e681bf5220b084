package app.core.base.menu

import android.view.MenuItem
import android.view.View
import androidx.core.view.ActionProvider

/** A menu item with its action provider and the icon its action view shows. */
interface MenuItemHolder {
    fun getMenuItem(): MenuItem
    /**
     * Both this and getIcon may be null.
     */
    fun getActionProvider(): ActionProvider?
    fun getIcon(): View?
}
