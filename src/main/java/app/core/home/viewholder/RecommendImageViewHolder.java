/*
 * Shows an info-module item's picture and title in a home list cell. The views are looked up once
 * per holder, and a tap on the root view goes to the base holder's onItemClick.
 */
package app.core.home.viewholder;

import com.torlanix.data.model.infomodule.InfoModuleItemOfficial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.R;
import app.core.layout.module.item.LayoutItem;
import home.HomeAdapter;
import home.HomeEventListener;
import image.ImageLoader;

/**
 * An info-module recommendation: picture and title (view type 1009); a tap opens the article, video or album.
 */
public class RecommendImageViewHolder extends HomeAdapter.HomeViewHolder<LayoutItem> {
    public final ImageView picture;
    public final TextView title;

    public RecommendImageViewHolder(View itemView, HomeEventListener listener) {
        super(itemView, listener);
        // These ids must exist in the inflated layout; the hot sale and theme ad cells look up the
        // same two ids.
        picture = itemView.findViewById(R.id.home_item_picture);
        title = itemView.findViewById(R.id.home_item_title);
        itemView.setOnClickListener(v -> onItemClick());
    }

    @Override
    public void bind(LayoutItem item, int position) {
        super.bind(item, position);
        // The data must be an InfoModuleItemOfficial; its PicUrl goes to the image loader and its
        // Title becomes the text.
        InfoModuleItemOfficial data = (InfoModuleItemOfficial) item.getContent().getData();
        ImageLoader.with(itemView.getContext()).load(data.PicUrl, picture);
        title.setText(data.Title);
    }
}
