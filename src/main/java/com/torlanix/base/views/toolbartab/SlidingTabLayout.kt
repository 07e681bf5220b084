package com.torlanix.base.views.toolbartab

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * The strip of tab titles over a ViewPager: one title per page (with its content description),
 * the current one marked; a tap selects its page.
 */
class SlidingTabLayout(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {
    val contentDescriptions = SparseArray<String>()
    private val strip = LinearLayout(context)
    private var viewPager: ViewPager? = null
    private var listener: ViewPager.OnPageChangeListener? = null

    init {
        isHorizontalScrollBarEnabled = false
        isFillViewport = true
        addView(strip, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        this.listener = listener
    }

    fun setViewPager(pager: ViewPager?) {
        viewPager?.removeOnPageChangeListener(pageListener)
        viewPager = pager
        strip.removeAllViews()
        val adapter = pager?.adapter ?: return
        val padding = (12 * resources.displayMetrics.density).toInt()
        for (i in 0 until adapter.count) {
            strip.addView(TextView(context).apply {
                text = adapter.getPageTitle(i)
                gravity = Gravity.CENTER
                setPadding(padding, padding, padding, padding)
                contentDescription = contentDescriptions.get(i)
                setOnClickListener { pager.currentItem = i }
            }, LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        pager.addOnPageChangeListener(pageListener)
        mark(pager.currentItem)
    }

    private fun mark(position: Int) {
        for (i in 0 until strip.childCount) {
            (strip.getChildAt(i) as TextView).setTextColor(if (i == position) Color.BLACK else Color.GRAY)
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
