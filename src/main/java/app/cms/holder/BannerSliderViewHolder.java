package app.cms.holder;

import android.view.View;

import app.cms.CmsAdapter;

/** A slider of banners side by side. */
public class BannerSliderViewHolder extends MaterialViewHolder {
    public BannerSliderViewHolder(View itemView, CmsAdapter.BannerListener listener) {
        // Integer.MAX_VALUE keeps every picture on one row, because MaterialViewHolder caps the
        // columns at the picture count.
        super(itemView, listener, Integer.MAX_VALUE);
    }
}
