package app.core.home.viewholder;

import android.widget.ImageView;

import home.HomeEventListener;

/**
 * The shop's signboard picture (view type 1003); it binds as a banner does, and a tap opens its layout template.
 */
public class SignboardImageViewHolder extends BannerViewHolder {
    /**
     * This binds exactly as BannerViewHolder does, so the view must be an ImageView.
     */
    public SignboardImageViewHolder(ImageView itemView, HomeEventListener listener) {
        super(itemView, listener);
    }
}
