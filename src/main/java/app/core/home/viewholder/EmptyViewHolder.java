package app.core.home.viewholder;

import android.view.View;

import app.core.layout.module.item.LayoutItem;
import home.HomeAdapter;
import home.HomeEventListener;

/**
 * The hidden view an unknown view type gets.
 */
public class EmptyViewHolder extends HomeAdapter.HomeViewHolder<LayoutItem> {
    /**
     * There is no bind override, so only the base class's bind runs.
     */
    public EmptyViewHolder(View itemView, HomeEventListener listener) {
        super(itemView, listener);
    }
}
