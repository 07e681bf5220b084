package app.cms.holder;

import android.view.View;

import app.cms.CmsAdapter;

/** A carousel: every picture side by side. */
public class CarouselViewHolder extends MaterialViewHolder {
    public CarouselViewHolder(View itemView, CmsAdapter.BannerListener listener) {
        // Integer.MAX_VALUE lays all the pictures out in a single row.
        super(itemView, listener, Integer.MAX_VALUE);
    }
}
