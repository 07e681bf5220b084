package app.core.home.viewholder;

import app.core.data.home.ranking.HotSaleRankItem;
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
 * A hot sale ranking entry: picture, title, price and product badge (view type 1010); a tap opens its sale page.
 */
public class HotSaleRankViewHolder extends HomeAdapter.HomeViewHolder<LayoutItem> {
    public final ImageView picture;
    public final TextView title;
    public final TextView price;
    public final ImageView badge;
    public final PageTracker pageTracker;

    public HotSaleRankViewHolder(View itemView, HomeEventListener listener, PageTracker pageTracker) {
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
        // show(item) is split out so subclasses can read another data type and reuse the same
        // cell.
        show(item);
    }

    /** Shows the item's ranking entry. */
    protected void show(LayoutItem item) {
        // The data must be HotSaleRankItem. RecommendCategoryViewHolder overrides this for
        // SalePageShort.
        HotSaleRankItem data = (HotSaleRankItem) item.getContent().getData();
        show(data.picUrl, data.title, data.price, data.DisplayTags);
    }

    /** Shows a sale page cell: its picture, title, price and product badge. */
    protected void show(String picUrl, String titleText, java.math.BigDecimal priceValue, java.util.List<com.torlanix.data.model.displaytag.DisplayTagGroup> tags) {
        ImageLoader.with(itemView.getContext()).load(picUrl, picture);
        title.setText(titleText);
        // toPlainString avoids exponent form, so 1E+3 shows as 1000. A null price throws
        // NullPointerException.
        price.setText(itemView.getContext().getString(R.string.home_item_price, priceValue.toPlainString()));
        showBadge(badge, tags);
    }

    /** Shows the product badge the display tags name now, or hides the badge when none is active. */
    public static void showBadge(ImageView badge, java.util.List<com.torlanix.data.model.displaytag.DisplayTagGroup> tags) {
        // Null tags give an empty URL, which is treated the same as having no active badge.
        String url = tags == null ? "" : com.torlanix.data.model.displaytag.DisplayTagUtils.INSTANCE.getProductBadgeImageUrl(tags);
        // Visibility is set on every bind, so a recycled cell never keeps an earlier item's badge.
        badge.setVisibility(url.isEmpty() ? View.GONE : View.VISIBLE);
        // Skipping the load for an empty URL means no image request is made.
        if (!url.isEmpty()) {
            ImageLoader.with(badge.getContext()).load(url, badge);
        }
    }
}
