package com.torlanix.module.promotion.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import appres.IdRes
import appres.LayoutIds

/** The promotion tab pager's page: tabs over a pager, with a progress bar while the tabs load. */
open class PromoteTabPagerFragment : BasePromotionTabPagerFragment() {
    /**
     * Fills the base's tabLayout, viewPager and progressBar from this layout. The layout must
     * contain all three ids. attachToRoot is false because the caller adds the view.
     */
    override fun createPageView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.promote_tab_pager, container, false)
        tabLayout = view.findViewById(IdRes.promote_tab_layout)
        viewPager = view.findViewById(IdRes.promote_view_pager)
        progressBar = view.findViewById(IdRes.promote_progress)
        return view
    }
}
