/*
 * Turns the promotion tab list into pager pages. Each tab's type picks a list fragment class, and
 * that class's name goes with the tab's text to the host fragment's addTab. Only after the loop is
 * the pager adapter told to refresh, so the pager meets all new pages at once. The pager then
 * moves to the default index.
 */
package tabs

import androidx.lifecycle.Observer
import com.torlanix.data.model.promotion.PromotionTab
import com.torlanix.data.model.promotion.PromotionTabType
import com.torlanix.module.promotion.ui.list.PromoteTabFragment
import com.torlanix.module.promotion.ui.list.PromotionDiscountComingToEndListFragment
import com.torlanix.module.promotion.ui.list.PromotionDiscountCrmLoyaltyFragment
import com.torlanix.module.promotion.ui.list.PromotionDiscountNewestListFragment
import com.torlanix.module.promotion.ui.list.PromotionRegionDiscountListFragment

/** Adds a tab for each of the backend's tabs (in its order, skipping types the app has no list for) and opens the default one. */
class TabListObserver(private val fragment: PromoteTabFragment) : Observer<List<PromotionTab>> {
    override fun onChanged(tabs: List<PromotionTab>?) {
        // A null list adds no tabs, but the adapter is still refreshed and the default tab still
        // selected.
        tabs.orEmpty().forEach { tab ->
            val page = when (tab.type) {
                PromotionTabType.Newest -> PromotionDiscountNewestListFragment::class.java
                PromotionTabType.ComingToEnd -> PromotionDiscountComingToEndListFragment::class.java
                PromotionTabType.CrmLoyalty -> PromotionDiscountCrmLoyaltyFragment::class.java
                PromotionTabType.Region -> PromotionRegionDiscountListFragment::class.java
                // A tab without a type gets no page class, so the let below skips it and it adds
                // no tab.
                null -> null
            }
            page?.let { fragment.addTab(tab.text.orEmpty(), it.name) }
        }
        fragment.pagerAdapter.notifyDataSetChanged()
        // When the host has no pager, no tab is selected.
        fragment.viewPager?.currentItem = PromoteTabFragment.defaultTabIndex
    }
}
