package com.torlanix.shopapp.theme.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager that turns to the next page every few seconds while auto-scrolling, wrapping to the first.
 */
public class InfiniteAutoScrollViewPager extends ViewPager {
    public long interval = 4000L;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // Modulo wraps the last page back to the first: with 5 pages, page 4 goes to 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            // Reposts even with one page or none, so stepping begins as soon as the adapter has
            // more pages.
            postDelayed(this, interval);
        }
    };

    public InfiniteAutoScrollViewPager(Context context) {
        super(context);
    }

    public InfiniteAutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Only a pager with more than one page scrolls. */
    public boolean isAutoScrollable() {
        return getAdapter() != null && getAdapter().getCount() > 1;
    }

    public void startAutoScroll() {
        // Removes any pending step first, so calling start twice does not double the pace.
        stopAutoScroll();
        postDelayed(next, interval);
    }

    public void stopAutoScroll() {
        removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops stepping once the view leaves the window.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
