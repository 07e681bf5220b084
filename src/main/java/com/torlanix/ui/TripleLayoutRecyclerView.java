/*
 * A RecyclerView whose grid layout gives each item a span derived from viewSpan, with an optional
 * header picture filling the first row. setLayoutManager installs the span lookup. The scroll
 * listener works with this view, and TabBarState holds the tab bar set through setTabBar.
 */
package com.torlanix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.layout.tab.TabBarState;
import app.core.widget.TripleLayoutScrollListener;

public class TripleLayoutRecyclerView extends RecyclerView {
    public boolean hasHeaderPicture = false;
    public int viewSpan;
    public TabBarState tabBarState;

    public TripleLayoutRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.tabBarState = new TabBarState();
        setOnScrollListener(new TripleLayoutScrollListener(this));
    }

    public void setViewSpan(int viewSpan) {
        // setLayoutManager overwrites this with the span count, so a custom value only lasts if it
        // is set after the layout manager.
        this.viewSpan = viewSpan;
    }

    public void setHasHeaderPicture(boolean hasHeaderPicture) {
        this.hasHeaderPicture = hasHeaderPicture;
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        super.setLayoutManager(layoutManager);
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Starting at the span count makes every item one span wide.
            this.viewSpan = gridLayoutManager.getSpanCount();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    // the header picture takes the whole row
                    if (TripleLayoutRecyclerView.this.hasHeaderPicture && i == 0) {
                        // Position 0 fills the row only while hasHeaderPicture is true; the
                        // manager is re-read so the current span count applies.
                        return ((GridLayoutManager) TripleLayoutRecyclerView.this.getLayoutManager()).getSpanCount();
                    }
                    // The size is spanCount - viewSpan + 1. With 3 spans and viewSpan 3, each item
                    // takes 1 span, three per row; after setViewSpan(1), each takes 3, one per
                    // row.
                    return (((GridLayoutManager)TripleLayoutRecyclerView.this.getLayoutManager()).getSpanCount() - TripleLayoutRecyclerView.this.viewSpan) + 1;
                }
            });
        }
    }

    public void setTabBar(LinearLayout linearLayout) {
        this.tabBarState.tabBar = linearLayout;
    }
}
