/*
 * Wraps the one picture of a home banner template in a single-URL list and hands it to an
 * auto-scrolling pager, setting a new adapter on each bind; taps on the root view go to
 * onItemClick.
 */
package app.core.home.viewholder;

import android.view.View;

import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.shopapp.theme.view.InfiniteAutoScrollViewPager;

import java.util.Collections;

import app.core.R;
import app.core.layout.module.item.LayoutItem;
import app.core.layout.module.item.LayoutTemplateItem;
import home.HomeEventListener;
import home.HomeAdapter;
import home.ImageBannerAdapter;

/**
 * The home's top banner (view type 1001): its picture in an auto-scrolling pager; a tap opens
 * its layout template.
 */
public class HomeBannerViewHolder extends HomeAdapter.HomeViewHolder<LayoutItem> {
    public final InfiniteAutoScrollViewPager autoScrollViewPager;

    public HomeBannerViewHolder(View itemView, HomeEventListener listener) {
        super(itemView, listener);
        // The inflated layout must contain home_banner_pager; otherwise this field is null and
        // bind throws NullPointerException.
        autoScrollViewPager = itemView.findViewById(R.id.home_banner_pager);
        itemView.setOnClickListener(v -> onItemClick());
    }

    @Override
    public void bind(LayoutItem item, int position) {
        super.bind(item, position);
        // Reads templateData directly instead of the content data, so the item must be a
        // LayoutTemplateItem and not a plain LayoutItem.
        LayoutTemplateData data = ((LayoutTemplateItem) item).templateData;
        // A fresh adapter is set on every bind, so a recycled holder shows only the current item's
        // picture; the list always holds exactly one URL.
        autoScrollViewPager.setAdapter(new ImageBannerAdapter(itemView.getContext(),
                Collections.singletonList(data.getPicturePath().getFullUrl()), 720, 300));
    }
}
