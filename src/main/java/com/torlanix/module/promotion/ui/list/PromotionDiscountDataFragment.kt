/*
 * Base for promotion-list tabs: subclasses pick which page to request through the three abstract
 * hooks and call loadPromotionList, which fetches through the PromotionManager built in onCreate
 * and fills the adapter. The ListLoader flags gate the end-of-scroll trigger, so one page loads at
 * a time and paging stops once everything is shown. The binding lives only from onCreateView to
 * onDestroyView, while the adapter and its items outlive the view, so a recreated view reuses the
 * list already loaded.
 */
package com.torlanix.module.promotion.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.common.ApiReturnCodeEnum
import app.navigator.route.RouteFactory
import appres.IdRes
import appres.LayoutIds
import com.torlanix.base.views.appcompat.ActionBarFragment
import com.torlanix.data.model.promotion.Promotion
import component.PromotionComponentImpl
import component.PromotionComponentRegistry
import diagnostics.ErrorReporter
import kotlinx.coroutines.launch
import manager.PromotionDataSource
import manager.PromotionManager
import pagetype.PromotionPageType

/**
 * A promotion-list tab: the tab's running promotions, a page at a time (the next page loads when
 * the list is scrolled to its end); a tap opens the promotion.
 */
abstract class PromotionDiscountDataFragment : ActionBarFragment() {
    var binding: PromotionDiscountListBinding? = null
    /**
     * Sent as the page size of each request.
     */
    val pageSize = 20
    val listLoader = ListLoader()
    /**
     * Held by the fragment, not the binding, so its items survive view recreation.
     */
    private val adapter = PromotionListAdapter()
    private lateinit var promotionManager: PromotionManager

    abstract fun loadNextPage()
    abstract fun loadFirstPage()
    abstract fun onRefresh()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast requires the registered component to be a PromotionComponentImpl; any other
        // type throws ClassCastException here.
        val component = PromotionComponentRegistry.promotionComponent as PromotionComponentImpl
        // Shop and region ids are read once, so the manager keeps those values for the fragment's
        // life.
        promotionManager = PromotionManager(component.shopIdProvider.get(), component.regionIdProvider.get(), PromotionDataSource())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PromotionDiscountListBinding(inflater.inflate(LayoutIds.promotion_discount_list, container, false))
        this.binding = binding
        binding.container.layoutManager = LinearLayoutManager(context)
        binding.container.adapter = adapter
        binding.container.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the list can't scroll further down, that
                // is, its end is showing. The isLoading check stops the many scroll events that
                // follow from starting a second request while one runs.
                if (!recyclerView.canScrollVertically(1) && listLoader.hasMore && !listLoader.isLoading) {
                    loadNextPage()
                }
            }
        })
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A list kept from an earlier view, such as after coming back from the back stack, is not
        // loaded again.
        if (adapter.items.isEmpty()) {
            loadFirstPage()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no views after they are destroyed.
        binding = null
    }

    /**
     * Only empties the list and re-arms paging (hasMore true, isLoading false); it loads nothing
     * itself.
     */
    fun clearList() {
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        listLoader.reset()
    }

    /** Asks for one page of the tab; isAutoLoad is true for the pages after the first, which are added to the list. */
    fun loadPromotionList(tabType: String, offset: Int, isAutoLoad: Boolean, categoryFilter: String) {
        // Set before the coroutine starts, so a scroll in between can't trigger another load.
        listLoader.isLoading = true
        // lifecycleScope cancels the request when the fragment is destroyed; the finally block
        // still clears isLoading.
        lifecycleScope.launch {
            try {
                val response = promotionManager.getPromotionDiscount(
                    tabType, offset, pageSize, categoryFilter, "AndroidApp", null, PromotionPageType.PromotionListPage
                )
                // Only API0001 changes the list; any other code leaves the items and hasMore as
                // they were.
                if (ApiReturnCodeEnum.from(response.returnCode) == ApiReturnCodeEnum.API0001) {
                    val page = response.data?.promotionList.orEmpty()
                    // A first page replaces the list; later pages append to it.
                    if (!isAutoLoad) adapter.items.clear()
                    adapter.items.addAll(page)
                    adapter.notifyDataSetChanged()
                    // Example: totalCount 45 with pages of 20, 20 and 5 gives size 45, which is
                    // not below 45, so paging stops. A missing totalCount counts as 0 and also
                    // stops it.
                    listLoader.hasMore = adapter.items.size < (response.data?.totalCount ?: 0)
                }
            } catch (e: Throwable) {
                // Failures are only reported; the list stays as it was.
                ErrorReporter.report(e)
            } finally {
                listLoader.isLoading = false
            }
        }
    }

    /** Whether a page is on its way and whether the backend has more. */
    class ListLoader {
        var isLoading = false
        /**
         * Starts true so the first scroll to the end may load before any response has arrived.
         */
        var hasMore = true

        fun reset() {
            isLoading = false
            hasMore = true
        }
    }

    class PromotionDiscountListBinding(val root: View) {
        val container: RecyclerView = root.findViewById(IdRes.promotion_discount_list)
    }

    private class PromotionListAdapter : RecyclerView.Adapter<PromotionListAdapter.Holder>() {
        val items = ArrayList<Promotion>()

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(IdRes.promotion_item_name)
            val period: TextView = view.findViewById(IdRes.promotion_item_period)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(LayoutIds.promotion_discount_item, parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val promotion = items[position]
            holder.name.text = promotion.Name
            // Each date keeps at most its first ten characters, and null becomes an empty string.
            holder.period.text = "${promotion.StartDateTime.orEmpty().take(10)} ~ ${promotion.EndDateTime.orEmpty().take(10)}"
            // Set on every bind with that row's promotion, so a recycled holder opens the item it
            // now shows.
            holder.itemView.setOnClickListener {
                RouteFactory.createPromotionRoute(promotion.PromotionId, false).navigate(it.context)
            }
        }
    }
}
