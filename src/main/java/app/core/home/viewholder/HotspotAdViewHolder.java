package app.core.home.viewholder;

import android.widget.ImageView;

import home.HomeEventListener;

/**
 * A hotspot ad picture, two to a row (view type 1007); it binds as a banner does, and a tap opens its layout template.
 */
public class HotspotAdViewHolder extends BannerViewHolder {
    /**
     * This takes an ImageView because BannerViewHolder loads the picture into the item view.
     */
    public HotspotAdViewHolder(ImageView itemView, HomeEventListener listener) {
        super(itemView, listener);
    }
}
