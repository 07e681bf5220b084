/*
 * Shows the action bar for the retail-store history tab. When the view is created it opts into the
 * options menu, and the menu callback then sets the toolbar title and, inside a
 * SelectRetailStoreActivity, makes that activity's menu visible.
 */
package app.selectstore.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import app.core.StringResources
import com.torlanix.base.views.appcompat.ActionBarFragment
import com.torlanix.px.selectstore.SelectRetailStoreActivity

class RetailStoreHistoryFragment : ActionBarFragment() {

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // context is null while detached, so orEmpty turns a missing title into an empty string
        // instead of null.
        val titleStr = context?.getString(StringResources.actionbar_title_select_history_retail_store).orEmpty()
        // The action bar is only updated while the fragment is attached
        if (isAdded) {
            actionBarHelper.setTitle(titleStr, toolbar)
        }

        (context as? SelectRetailStoreActivity)?.setMenuVisible(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This must run before the menu is built; without it onCreateOptionsMenu is never called,
        // and the title and activity menu stay unset.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmField
        val titleRes = StringResources.select_retail_store_tab_history
    }
}
