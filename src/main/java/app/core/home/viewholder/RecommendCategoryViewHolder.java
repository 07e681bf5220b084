package app.core.home.viewholder;

import com.torlanix.data.model.salepage.SalePageShort;

import app.core.tracking.PageTracker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.R;
import app.core.layout.module.item.LayoutItem;
import home.HomeAdapter;
import home.HomeEventListener;
import image.ImageLoader;

/**
 * A recommended sale page: picture, title, price and product badge, two to a row (view type 1011); a tap opens its sale page.
 */
public class RecommendCategoryViewHolder extends HomeAdapter.HomeViewHolder<LayoutItem> {
    public final ImageView picture;
    public final TextView title;
    public final TextView price;
    public final ImageView badge;
    public final PageTracker pageTracker;

    public RecommendCategoryViewHolder(View itemView, HomeEventListener listener, PageTracker pageTracker) {
        super(itemView, listener);
        this.pageTracker = pageTracker;
        picture = itemView.findViewById(R.id.home_item_picture);
        title = itemView.findViewById(R.id.home_item_title);
        price = itemView.findViewById(R.id.home_item_price);
        badge = itemView.findViewById(R.id.home_item_badge);
        itemView.setOnClickListener(v -> onItemClick());
    }

    @Override
    public void bind(LayoutItem item, int position) {
        super.bind(item, position);
        SalePageShort data = (SalePageShort) item.getContent().getData();
        ImageLoader.with(itemView.getContext()).load(data.PicUrl, picture);
        title.setText(data.Title);
        price.setText(itemView.getContext().getString(R.string.home_item_price, data.Price.toPlainString()));
        HotSaleRankViewHolder.showBadge(badge, data.displayTags);
    }
}
