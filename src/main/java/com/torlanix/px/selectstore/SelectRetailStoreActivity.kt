/*
 * Two flags, menuVisible and deliveryMode, decide whether the single map item shows. Hosted
 * fragments change them through the public setters and updateActionBar. Every tab switch resets
 * both flags and clears the back stack before it replaces content_frame. The map item and the back
 * key both act on whatever fragment fills content_frame at that moment. Back and the up arrow go
 * to that fragment first when it is an ActionBarFragment.
 */
package com.torlanix.px.selectstore

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.core.R
import app.core.base.BaseActivity
import app.core.base.util.navigation.FragmentNavigator
import app.core.store.retail.RetailStorePreference
import app.selectstore.history.RetailStoreHistoryFragment
import app.selectstore.pickup.RetailStorePickupList
import app.selectstore.pickup.RetailStorePickupListFragment
import app.selectstore.pickup.RetailStorePickupListViewModel
import com.torlanix.base.views.appcompat.ActionBarFragment
import com.torlanix.px.selectstore.delivery.RetailStoreAddressSelectFragment
import com.torlanix.px.selectstore.pickupmap.RetailStorePickupMap
import kotlinx.coroutines.launch

/**
 * The store picker: its tabs (pickup stores, delivery address, stores picked before) show their fragment in
 * content_frame. The fragments set the action bar through it: the up arrow, the map item (hidden on
 * the map and in delivery mode) and its refresh. The map item opens the tab's stores on the map.
 */
class SelectRetailStoreActivity : BaseActivity() {
    private var menuVisible = true
    private var deliveryMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.select_retail_store_activity)
        tab(R.id.select_retail_store_tab_pickup, RetailStorePickupListFragment.pickupTabTextRes) { RetailStorePickupListFragment() }
        tab(R.id.select_retail_store_tab_delivery, RetailStoreAddressSelectFragment.tabTitleRes) { RetailStoreAddressSelectFragment() }
        tab(R.id.select_retail_store_tab_history, RetailStoreHistoryFragment.titleRes) { RetailStoreHistoryFragment() }
        // After recreation the fragment manager restores the fragment that was shown. The pickup
        // list is added only on a fresh start; otherwise it would replace the restored tab.
        if (savedInstanceState == null) show(RetailStorePickupListFragment())
    }

    /**
     * Each click calls the factory again, so tapping the current tab shows a fresh instance
     * instead of reusing the one on screen.
     */
    private fun tab(id: Int, title: Int, fragment: () -> Fragment) {
        findViewById<TextView>(id).apply {
            setText(title)
            setOnClickListener { show(fragment()) }
        }
    }

    private fun show(fragment: Fragment) {
        // A null name with INCLUSIVE pops every back-stack entry, dropping anything pushed above
        // the previous tab before the new fragment goes in.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // Both flags go back to their defaults here. A new tab shows the map item until its
        // fragment calls a setter.
        menuVisible = true
        deliveryMode = false
        supportFragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit()
    }

    /**
     * Whatever fills content_frame now, including a fragment pushed on top of a tab. openMap and
     * onBackPressed branch on it.
     */
    private val current: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.content_frame)

    fun setMenuVisible(visible: Boolean) {
        menuVisible = visible
        invalidateOptionsMenu()
    }

    fun setNavigationVisible(visible: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(visible)
    }

    /**
     * Only asks for the menu to be prepared again, so the current flag values take effect.
     */
    fun updateActionBar() = invalidateOptionsMenu()

    /**
     * Records the flag only. The map item changes at the next menu preparation, for example after
     * updateActionBar or setMenuVisible.
     */
    fun setDeliveryMode(isDeliveryMode: Boolean) {
        deliveryMode = isDeliveryMode
    }

    /**
     * The item is added once with a fixed id. Whether it shows is settled afterwards, on each
     * preparation.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, MENU_MAP, Menu.NONE, R.string.select_retail_store_menu_map)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Example: a fragment calls setDeliveryMode(true) and then updateActionBar; menuVisible
        // stays true, yet the item hides because deliveryMode is set.
        menu.findItem(MENU_MAP)?.isVisible = menuVisible && !deliveryMode
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        MENU_MAP -> {
            openMap()
            true
        }
        // The up arrow takes the same path as the back key, so the current fragment can intercept
        // it.
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /** The pickup tab's listed stores, or the stores picked before, latest first. */
    fun openMap() {
        // Any other fragment in content_frame, such as the delivery tab, makes the map item do
        // nothing.
        when (val fragment = current) {
            is RetailStorePickupListFragment ->
                ViewModelProvider(fragment).get(RetailStorePickupListViewModel::class.java).goToMap()
            is RetailStoreHistoryFragment -> lifecycleScope.launch {
                // Loads every pickup store, then keeps the history's ids in history order and
                // drops ids with no matching store. Example: history [7, 3, 9] with stores {3, 7}
                // gives [store 7, store 3].
                val stores = RetailStorePickupList().fetchRetailStorePickupList()
                val picked = RetailStorePreference.getInstance(this@SelectRetailStoreActivity).storeHistory()
                    .mapNotNull { id -> stores.firstOrNull { it.id == id } }
                FragmentNavigator().apply {
                    containerViewResId = R.id.content_frame
                    operation = FragmentNavigator.Operation.AddStack
                    targetFragment = RetailStorePickupMap()
                    // The list is copied into an ArrayList because putParcelableArrayList takes
                    // only that type.
                    args = Bundle().apply { putParcelableArrayList("arg_retail_store_list", ArrayList(picked)) }
                    navigate(this@SelectRetailStoreActivity)
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // A fragment that returns true has consumed the press. Any other fragment, or an empty
        // frame, falls through to the default back handling.
        if ((current as? ActionBarFragment)?.onBackPressed() == true) return
        super.onBackPressed()
    }

    companion object {
        /**
         * The map item's id, matched in onPrepareOptionsMenu and onOptionsItemSelected.
         */
        private const val MENU_MAP = 1
    }
}
