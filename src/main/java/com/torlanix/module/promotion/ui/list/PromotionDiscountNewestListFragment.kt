/*
 * Shows the Newest promotions with the "All" category filter, one page at a time, with offset
 * holding the start of the next page. The first load and a refresh both request from 0 and set
 * offset to pageSize. Each further page requests the current offset and then advances it, so with
 * a pageSize of 20 the requests start at 0, 20, 40.
 */
package com.torlanix.module.promotion.ui.list

import app.core.StringResources
import com.torlanix.data.model.promotion.PromotionTabType

class PromotionDiscountNewestListFragment : PromotionDiscountDataFragment() {

    var offset = 0

    override fun loadNextPage() {
        loadPromotionList(
            PromotionTabType.Newest.name,
            offset,
            isAutoLoad = true,
            categoryFilter = "All"
        )
        // Advanced as soon as the request is issued, not when it completes.
        offset += pageSize
    }

    override fun loadFirstPage() {
        // Clears the list first, while onRefresh resets listLoader instead.
        clearList()
        loadPromotionList(
            PromotionTabType.Newest.name,
            0,
            isAutoLoad = false,
            categoryFilter = "All"
        )
        offset = pageSize
    }

    override fun onRefresh() {
        listLoader.reset()
        loadPromotionList(
            PromotionTabType.Newest.name,
            0,
            isAutoLoad = false,
            categoryFilter = "All"
        )
        offset = pageSize
    }

    override fun onStart() {
        super.onStart()
        // The toast with the exclusive title appears only when this fragment is shown on its own
        // rather than inside a parent.
        if (parentFragment == null) {
            showToast(StringResources.exclusive_promotion_discount_actionbar_title)
        }
        binding!!.container.contentDescription =
            binding!!.root.context.getString(StringResources.content_des_promotion_list_newest)
    }
}
