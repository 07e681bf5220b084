/*
 * Loads the shop's promotion tabs through a liveData builder, shows a progress indicator while
 * they load, colors the tab strip through ThemeHelper and passes the list to a TabListObserver
 * bound to this fragment. Page changes send analytics events, but only once onViewStateRestored
 * has set viewStateRestored. onResume replays onPageSelected for the current page, so coming back
 * to the screen reports the visible tab again.
 */
package com.torlanix.module.promotion.ui.list

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.CancellationException
import analytics.AnalyticsTracker
import theme.ThemeHelper
import app.core.resources.base.BaseColors
import app.core.StringResources
import com.torlanix.data.model.promotion.PromotionTab
import app.core.base.config.AppConfig
import diagnostics.ErrorReporter
import repository.PromotionTabRepository
import tabs.TabListObserver

/**
 * Responsible to show promotion list tab
 */
class PromoteTabFragment : PromoteTabPagerFragment() {

    /**
     * Set only in onViewStateRestored and never cleared, so any onPageSelected call before that
     * point sends nothing, and every later one is tracked for the rest of this instance's life.
     */
    var viewStateRestored = false

    companion object {
        const val defaultTabIndex = 0
    }

    /**
     * The block starts when the LiveData gets its first active observer, which is the observe call
     * in onActivityCreated. A response without data or without a tab list emits an empty list
     * rather than null. After a reported failure nothing is emitted and the value stays null.
     */
    val tabListLiveData: LiveData<List<PromotionTab>> = liveData {
        try {
            // The shop id is read from AppConfig each time the block runs, not when the fragment
            // is created.
            val response = PromotionTabRepository.getPromotionTabs(AppConfig.instance.getShopId())
            emit(response.data?.tabList.orEmpty())
        } catch (e: Throwable) {
            // A cancellation (the screen left while loading) is passed on, so the block runs again
            // when the screen is back; any other failure is reported and swallowed so the fragment
            // stays alive.
            if (e is CancellationException) throw e
            ErrorReporter.report(e)
        } finally {
            // The loading indicator is hidden whether or not the tabs were loaded
            progressBar.visibility = View.GONE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Shown before observing the tab list, unless the tabs have loaded already; the liveData
        // block hides it again in its finally step.
        if (tabListLiveData.value == null) progressBar.visibility = View.VISIBLE
        // The indicator uses the regular red color after ThemeHelper's getSelectedColor, the same
        // value used below for the selected tab text, so the two match.
        tabLayout.setSelectedTabIndicatorColor(
            ThemeHelper.getInstance().getSelectedColor(
                resources.getColor(
                    BaseColors.cms_color_regularRed,
                    context?.theme
                )
            )
        )
        // Unselected text starts from the black_20 color passed through getUnselectedColor, and
        // selected text uses the themed red.
        tabLayout.setTabTextColors(
            ThemeHelper.getInstance().getUnselectedColor(
                resources.getColor(
                    BaseColors.cms_color_black_20,
                    context?.theme
                )
            ),
            ThemeHelper.getInstance().getSelectedColor(
                resources.getColor(
                    BaseColors.cms_color_regularRed,
                    context?.theme
                )
            )
        )
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // added again with the next view.
        tabListLiveData.observe(viewLifecycleOwner, TabListObserver(this))
    }

    override fun onPageSelected(position: Int) {
        if (viewStateRestored) {
            // A new instance is built from the adapter's class name for this position only to test
            // its type; it is never attached. Classes not listed below send nothing.
            when (val fragment = Fragment.instantiate(pagerAdapter.context, pagerAdapter.fragmentNames[position])) {
                is PromotionDiscountNewestListFragment -> {
                    // The three list tabs share the same category and action and differ only in
                    // the label string.
                    AnalyticsTracker.getInstance().trackEvent(
                        getString(StringResources.ga_category_promotion_discount_list),
                        getString(StringResources.ga_action_promotion_discount_list_change_tab),
                        getString(StringResources.ga_label_promotion_discount_list_newest_tab)
                    )
                    AnalyticsTracker.getInstance().trackTabSelect(
                        getString(StringResources.fa_promotion_list),
                        getString(StringResources.promotion_discount_actionbar_title),
                        getString(StringResources.fa_promotion_list_tab_new),
                        false
                    )
                }
                is PromotionDiscountComingToEndListFragment -> {
                    AnalyticsTracker.getInstance().trackEvent(
                        getString(StringResources.ga_category_promotion_discount_list),
                        getString(StringResources.ga_action_promotion_discount_list_change_tab),
                        getString(StringResources.ga_label_promotion_discount_list_coming_to_end_tab)
                    )
                    AnalyticsTracker.getInstance().trackTabSelect(
                        getString(StringResources.fa_promotion_list),
                        getString(StringResources.promotion_discount_actionbar_title),
                        getString(StringResources.fa_promotion_list_tab_come_to_end),
                        false
                    )
                }
                is PromotionDiscountCrmLoyaltyFragment -> {
                    AnalyticsTracker.getInstance().trackEvent(
                        getString(StringResources.ga_category_promotion_discount_list),
                        getString(StringResources.ga_action_promotion_discount_list_change_tab),
                        getString(StringResources.ga_label_promotion_discount_list_member_loyalty_tab)
                    )
                    AnalyticsTracker.getInstance().trackTabSelect(
                        getString(StringResources.fa_promotion_list),
                        getString(StringResources.promotion_discount_actionbar_title),
                        getString(StringResources.fa_promotion_list_tab_crm),
                        false
                    )
                }
                is PromotionRegionDiscountListFragment -> {
                    // The region tab sends only the tab-select event, with no
                    // category/action/label event.
                    AnalyticsTracker.getInstance().trackTabSelect(
                        getString(StringResources.fa_promotion_list),
                        getString(StringResources.promotion_discount_actionbar_title),
                        getString(StringResources.fa_promotion_list_tab_region),
                        false
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // With no pager, no adapter or zero pages nothing is tracked; otherwise the current item,
        // or 0 if the pager is gone, is reported.
        if ((viewPager?.adapter?.count ?: 0) > 0) {
            onPageSelected(viewPager?.currentItem ?: 0)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        viewStateRestored = true
    }
}
