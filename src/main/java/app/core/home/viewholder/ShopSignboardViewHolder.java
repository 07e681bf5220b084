/*
 * Holds the activity, the pager and the SignboardView that is its root. On each bind it asks the
 * signboard to show the shop's name, and it reads nothing from the item beyond the base bind.
 */
package app.core.home.viewholder;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.core.layout.module.item.LayoutItem;
import app.core.widget.SignboardView;
import home.HomeAdapter;

/**
 * The shop's signboard (view type 1002): the shop's name over the main screen's pager.
 */
public class ShopSignboardViewHolder extends HomeAdapter.HomeViewHolder<LayoutItem> {
    public final FragmentActivity activity;
    public final ViewPager viewPager;
    public final SignboardView signboardView;

    public ShopSignboardViewHolder(FragmentActivity activity, ViewPager viewPager, SignboardView signboardView) {
        // Passes null as the event listener, so this holder gets no home event listener and sets
        // no click handler.
        super(signboardView, null);
        this.activity = activity;
        this.viewPager = viewPager;
        this.signboardView = signboardView;
    }

    @Override
    public void bind(LayoutItem item, int position) {
        super.bind(item, position);
        signboardView.showShopName();
    }
}
