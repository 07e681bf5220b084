package app.shop.main

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.core.base.config.AppConfig
import io.reactivex.subjects.ReplaySubject
import shophome.ShopHomeListener

/**
 * The main screen's tab pages: tabKeys and fragments share positions; a page's title is its tab's
 * title in AppConfig.shopTabs(). A home tab is handed the toolbox offsets to follow.
 */
@Suppress("DEPRECATION")
class MainPagerAdapter(fragmentManager: FragmentManager, val context: Context?) : FragmentPagerAdapter(fragmentManager) {
    var offsetSubject: ReplaySubject<ToolboxOffsetEvent>? = null
    val tabKeys: MutableList<String> = ArrayList()
    val fragments: MutableList<Fragment?> = ArrayList()

    override fun getItem(position: Int): Fragment {
        // A null entry at the position throws here, so every position must hold a fragment.
        val fragment = fragments[position]!!
        if (fragment is ShopHomeListener) {
            // This runs on every getItem and passes the current subject, which may still be null.
            fragment.observeHeaderVisibility(offsetSubject)
        }
        return fragment
    }

    override fun getCount(): Int = fragments.size

    /**
     * getCount follows fragments, so tabKeys needs at least as many entries or this index fails.
     */
    override fun getPageTitle(position: Int): CharSequence? = AppConfig.shopTabs()[tabKeys[position]]
}
