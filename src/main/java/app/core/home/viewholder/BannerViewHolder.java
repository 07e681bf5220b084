/*
 * Loads the full URL of a layout template's picture into the holder's root view, which is itself
 * the ImageView; a tap on it is forwarded to the base holder's onItemClick.
 */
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
 * A full-width banner picture (view type 1004); a tap opens its layout template.
 */
public class BannerViewHolder extends HomeAdapter.HomeViewHolder<LayoutItem> {

    public BannerViewHolder(ImageView itemView, HomeEventListener listener) {
        super(itemView, listener);
        // Set once at construction rather than in bind, so a recycled holder keeps the same click
        // handler.
        itemView.setOnClickListener(v -> onItemClick());
    }

    @Override
    public void bind(LayoutItem item, int position) {
        super.bind(item, position);
        // The item's data must be a LayoutTemplateData; any other type makes this cast throw
        // ClassCastException.
        LayoutTemplateData data = (LayoutTemplateData) item.getContent().getData();
        // The root view can be cast to ImageView because the constructor only accepts an
        // ImageView.
        ImageLoader.with(itemView.getContext()).load(data.getPicturePath().getFullUrl(), (ImageView) itemView);
    }
}
