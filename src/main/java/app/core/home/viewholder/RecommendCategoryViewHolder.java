package app.core.home.viewholder;

import com.torlanix.data.model.salepage.SalePageShort;

import app.core.tracking.PageTracker;

import android.view.View;
import app.core.layout.module.item.LayoutItem;
import home.HomeEventListener;

/**
 * A recommended sale page: picture, title, price and product badge, two to a row (view type 1011); a tap opens its sale page.
 */
public class RecommendCategoryViewHolder extends HotSaleRankViewHolder {
    public RecommendCategoryViewHolder(View itemView, HomeEventListener listener, PageTracker pageTracker) {
        super(itemView, listener, pageTracker);
    }

    @Override
    protected void show(LayoutItem item) {
        // The data must be SalePageShort. The inherited show draws the rest of the cell, badge
        // included.
        SalePageShort data = (SalePageShort) item.getContent().getData();
        show(data.PicUrl, data.Title, data.Price, data.displayTags);
    }
}
