/*
 * Builds one tab per page of the pager's adapter into a horizontal strip inside this scroll view,
 * colours the selected tab's title black and the others gray, and passes the pager's page events
 * on to an optional outside listener. setViewPager reads tabViewLayoutId, tabViewTextViewId and
 * contentDescriptions while it builds the tabs, so set them first; later changes do not rebuild
 * the strip. The private page listener is what ties the strip to a pager, and each setViewPager
 * call moves it from the old pager to the new one.
 */
package com.torlanix.base.views.toolbartab

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * The strip of tab titles over a ViewPager: one title per page (with its content description),
 * the current one marked; a tap selects its page.
 */
class SlidingTabLayout(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {
    /**
     * Keyed by page index and read only while setViewPager builds the tabs; an index with no entry
     * gives that tab a null description.
     */
    val contentDescriptions = SparseArray<String>()
    private val strip = LinearLayout(context)
    private var viewPager: ViewPager? = null
    private var listener: ViewPager.OnPageChangeListener? = null

    /** A layout of its own for each tab, and the id of its title in it; 0 for a plain title. */
    @JvmField
    var tabViewLayoutId = 0

    @JvmField
    var tabViewTextViewId = 0

    init {
        isHorizontalScrollBarEnabled = false
        // Stretches the strip to at least this view's width, so the weight-1 tabs can share the
        // space when they fit.
        isFillViewport = true
        addView(strip, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        this.listener = listener
    }

    fun setViewPager(pager: ViewPager?) {
        // Detaching from the previous pager first stops it from re-marking these tabs or
        // forwarding its events here.
        viewPager?.removeOnPageChangeListener(pageListener)
        viewPager = pager
        strip.removeAllViews()
        // A null pager or adapter leaves the strip empty, so getTabCount returns 0 and no listener
        // is attached.
        val adapter = pager?.adapter ?: return
        // 12dp in pixels, truncated; at density 2.0 this is 24.
        val padding = (12 * resources.displayMetrics.density).toInt()
        for (i in 0 until adapter.count) {
            val tab = if (tabViewLayoutId != 0) LayoutInflater.from(context).inflate(tabViewLayoutId, strip, false) else null
            val title = tab?.findViewById<TextView>(tabViewTextViewId) ?: TextView(context).apply {
                gravity = Gravity.CENTER
                setPadding(padding, padding, padding, padding)
            }
            title.text = adapter.getPageTitle(i)
            title.isSingleLine = true
            (tab ?: title).apply {
                // With a custom layout, the description and the click go on the whole inflated
                // tab; otherwise they go on the title.
                contentDescription = contentDescriptions.get(i)
                // The pager then reports onPageSelected, which re-marks the tabs.
                setOnClickListener { pager.currentItem = i }
            }
            // Width WRAP_CONTENT with weight 1 splits any spare strip width evenly among the tabs.
            strip.addView(tab ?: title, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f))
        }
        pager.addOnPageChangeListener(pageListener)
        // Marks the starting page, since attaching the listener does not fire onPageSelected for
        // it.
        mark(pager.currentItem)
    }

    fun getTabCount(): Int = strip.childCount

    private fun mark(position: Int) {
        // A plain title is itself the child and is coloured directly; inside a custom layout the
        // title is found by tabViewTextViewId.
        for (i in 0 until strip.childCount) {
            val tab = strip.getChildAt(i)
            (tab as? TextView ?: tab.findViewById<TextView>(tabViewTextViewId)).setTextColor(if (i == position) Color.BLACK else Color.GRAY)
        }
    }

    private val pageListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            listener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            mark(position)
            listener?.onPageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            listener?.onPageScrollStateChanged(state)
        }
    }
}
