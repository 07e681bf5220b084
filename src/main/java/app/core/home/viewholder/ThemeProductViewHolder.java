package app.core.home.viewholder;

import com.torlanix.data.model.layout.LayoutTemplateData;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.R;
import app.core.layout.module.item.LayoutItem;
import home.HomeAdapter;
import home.HomeEventListener;
import image.ImageLoader;

/**
 * A theme product: picture and title, three to a row (view type 1006); a tap opens its layout template.
 */
public class ThemeProductViewHolder extends HomeAdapter.HomeViewHolder<LayoutItem> {
    public final ImageView picture;
    public final TextView title;

    public ThemeProductViewHolder(View itemView, HomeEventListener listener) {
        super(itemView, listener);
        picture = itemView.findViewById(R.id.home_item_picture);
        title = itemView.findViewById(R.id.home_item_title);
        itemView.setOnClickListener(v -> onItemClick());
    }

    @Override
    public void bind(LayoutItem item, int position) {
        super.bind(item, position);
        LayoutTemplateData data = (LayoutTemplateData) item.getContent().getData();
        ImageLoader.with(itemView.getContext()).load(data.getPicturePath().getFullUrl(), picture);
        title.setText(data.getTitle());
    }
}
