/*
 * Lists the user's tracked sale pages in a RecyclerView, with swipe-to-remove and tap-to-open.
 * onCreateView wires the binding, adapter and swipe helper. It then builds the view model from a
 * factory that receives the shared TraceFilter, and only afterwards adds TraceFilterAll and a
 * category name to that filter. onStart shows the progress bar and launches loadTrace into
 * mAdapter, and onResume calls refresh. A swipe removes the row locally at once and then asks the
 * view model to delete the trace. binding is cleared in onDestroyView, so binding!! outside the
 * view lifecycle throws.
 */
package com.torlanix.trace

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bm.SalePageAdapter
import bm.SalePageItemDecoration
import bm.SwipeToRemoveCallback
import com.torlanix.base.views.appcompat.ActionBarFragment
import com.torlanix.trace.pager.TraceListTabFragment
import cart.AddToCartSource
import fi.TraceFilter
import fm.TraceFilterAll
import g7.TraceSalePageListBinding
import ki.TraceSalePageViewModel
import ki.TraceViewModelFactory
import navigation.SalePageActionHelper
import t6.SalePageItem
import app.core.resources.base.BaseColors
import appres.DimenResources
import app.core.StringResources
import analytics.AnalyticsTracker

/**
 * 我的追蹤-商品追蹤
 */
class TraceSalePageListFragment : ActionBarFragment() {
    /**
     * Assigned in onCreateView before the adapter listener or onStart can read it.
     */
    lateinit var mAdapter: SalePageAdapter
    /**
     * The factory receives this same instance before addFilter and categoryName are set on it.
     */
    private val filter = TraceFilter()
    private var viewModel: TraceSalePageViewModel? = null
    private var binding: TraceSalePageListBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TraceSalePageListBinding.inflate(inflater, container, false)

        val adapterListener = object : SalePageAdapter.SalePageAdapterListener {
            override fun onItemSwiped(view: RecyclerView.ViewHolder?, position: Int) {
                // Uses the holder's current adapter position instead of the position argument.
                view?.adapterPosition?.let { adapterPosition ->
                    var gaTraceSalePageString = getString(StringResources.ga_data_action_favorite_remove_trace_swipe)

                    val salePageItem = mAdapter.list[adapterPosition]
                    // The pre-removal snapshot lets DiffUtil compare old and new contents. For
                    // example, swiping index 2 of 5 items leaves 4, and the diff dispatches one
                    // removal at 2.
                    val originList: MutableList<SalePageItem> = ArrayList()
                    originList.addAll(mAdapter.list)
                    mAdapter.list.removeAt(adapterPosition)
                    DiffUtil.calculateDiff(mAdapter.DiffUtilCallback(mAdapter.list, originList))
                        .dispatchUpdatesTo(mAdapter)
                    // The delete call runs after the row is already gone from the screen, and it
                    // only proceeds while the view lifecycle is at least STARTED.
                    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                        viewModel?.deleteTrace(
                            isWishlist = true,
                            salePageItem = salePageItem,
                            traceFragment = this@TraceSalePageListFragment,
                            gaTraceSalePageString = gaTraceSalePageString
                        )
                    }
                }
            }

            override fun onItemClick(salePageItem: SalePageItem?, position: Int) {
                // The !! throws if the item or its salePageId is null.
                val helper = SalePageActionHelper.salePageRoute(AddToCartSource, salePageItem?.salePageId!!)
                helper.navigate(this@TraceSalePageListFragment.activity, null)
            }
        }

        mAdapter = SalePageAdapter(adapterListener, this, this)

        binding!!.run {
            traceRecyclerview.run {
                this.adapter = mAdapter
                layoutManager = LinearLayoutManager(activity)
                // Only top padding is applied; the xsmall_space dimension is truncated to whole
                // pixels by toInt.
                setPadding(
                    0,
                    resources.getDimension(DimenResources.xsmall_space).toInt(),
                    0,
                    0
                )
                addItemDecoration(SalePageItemDecoration())
                setBackgroundColor(requireContext().getColor(BaseColors.cms_color_white))
            }
        }

        // 側滑刪除效果
        val swipeClick = SwipeToRemoveCallback(mAdapter)
        val itemTouchHelper = ItemTouchHelper(swipeClick)
        itemTouchHelper.attachToRecyclerView(binding!!.traceRecyclerview)

        viewModel = ViewModelProvider(
            this,
            TraceViewModelFactory(
                requireContext(),
                filter
            )
        )[TraceSalePageViewModel::class.java]

        // import data filter (商品追蹤)
        filter.addFilter(TraceFilterAll())

        // import data filter category name
        filter.categoryName = getString(StringResources.fa_wish_list)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the view tree can be released; onStart and onCreateView code using
        // binding!! relies on a fresh binding afterwards.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The toast shows only when this fragment is hosted inside TraceListTabFragment.
        if (parentFragment != null && parentFragment is TraceListTabFragment) {
            showToast(StringResources.actionbar_title_favgood)
        }

        AnalyticsTracker.getInstance().sendScreenView(getString(StringResources.fa_wish_list), null, null, false)
        // Runs on every resume; on first display it follows the loadTrace launched in onStart.
        viewModel?.refresh()
    }

    override fun onStart() {
        super.onStart()

        binding!!.run {
            // The progress bar is made visible at every start, before loading begins.
            traceSalepageProgressbar.visibility = View.VISIBLE
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel?.loadTrace(true, mAdapter, this@TraceSalePageListFragment)
        }

        // This is a separate tracking call from the sendScreenView in onResume, so each time the
        // screen returns to the foreground both calls are made.
        trackScreen(getString(StringResources.ga_screen_name_my_fav))
    }
}
