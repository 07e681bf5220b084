package com.torlanix.base.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A pull-to-refresh layout whose list sits deeper than its direct child: the pull starts only once
 * that scrollable child is at its top.
 */
public class NySwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * While null, the default check on the direct child applies.
     */
    public View scrollableChild;

    public NySwipeRefreshLayout(Context context) {
        super(context);
    }

    public NySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollableChild(View scrollableChild) {
        this.scrollableChild = scrollableChild;
    }

    @Override
    public boolean canChildScrollUp() {
        // The pull is refused while the scrollable child can still scroll up (-1 means upward),
        // that is, until it is at its top.
        return scrollableChild != null ? scrollableChild.canScrollVertically(-1) : super.canChildScrollUp();
    }
}
