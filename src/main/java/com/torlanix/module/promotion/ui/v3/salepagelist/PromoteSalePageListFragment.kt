package com.torlanix.module.promotion.ui.v3.salepagelist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import appres.IdRes
import appres.LayoutIds
import pc.PromoteItemDecoration
import r4.ScrollListenerWrapper
import s4.ScrollEventBridge
import xc.PromoteSalePageAdapter
import xc.PromoteSpanSizeLookup
import zc.PromoteListItem

/**
 * Holds one tab's sale-page list, whose items are filled in from outside through the public items
 * list.
 */
class PromoteSalePageListFragment : Fragment() {

    private lateinit var rootView: View
    var tagId: String = ""
    var scrollEventBridge: ScrollEventBridge? = null
    private var initialized: Boolean = false
    var isActive = false
    /**
     * Looked up in the current rootView on each use, so a recreated view's list is the one set up;
     * reading it before onCreateView would touch an uninitialized lateinit.
     */
    private val recyclerView: RecyclerView
        get() = rootView.findViewById(IdRes.promote_engine_sale_page_recycler_view)
    val itemDecoration = PromoteItemDecoration()
    val adapter = PromoteSalePageAdapter()
    val items = arrayListOf<PromoteListItem<*>>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parent = parentFragment
        if (parent is ScrollEventBridge.Loadable) {
            scrollEventBridge = ScrollEventBridge(parent)
        }
        // Falls back to an empty tag when arguments are missing or the key is absent.
        tagId = arguments?.getString("PromoteSalePageListFragment.TagId", "") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(
            LayoutIds.promotion_engine_salepage_fragment,
            null
        )
        // A new view's list is set up again on the next resume.
        initialized = false
        return rootView
    }

    override fun onPause() {
        super.onPause()
        isActive = false
    }

    override fun onResume() {
        super.onResume()
        // RecyclerView setup runs once per view; later resumes only refresh, so decorations
        // and scroll listeners are never added twice.
        if (!initialized) {
            initialized = true

            recyclerView.apply {
                itemAnimator = DefaultItemAnimator().apply {
                    changeDuration = 300
                }

                val layoutManager = PromoteGridLayoutManager(this@PromoteSalePageListFragment.context)
                layoutManager.spanSizeLookup = PromoteSpanSizeLookup(this@PromoteSalePageListFragment)

                addItemDecoration(itemDecoration)
                setLayoutManager(layoutManager)
                adapter = this@PromoteSalePageListFragment.adapter

                // The adapter shares this same list instance, so changes made to items elsewhere
                // show after notifyDataSetChanged.
                this@PromoteSalePageListFragment.adapter.items = items

                // scrollEventBridge stays null unless the parent fragment is Loadable.
                addOnScrollListener(ScrollListenerWrapper(scrollEventBridge))
            }
        } else {
            adapter.notifyDataSetChanged()
        }
        // Set after setup so isActive is true only between onResume and onPause.
        isActive = true
    }
}
