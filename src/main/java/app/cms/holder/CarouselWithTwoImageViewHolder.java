/*
 * A banner row that lays out its pictures at most two per row through MaterialViewHolder.
 */
package app.cms.holder;

import android.view.View;

import app.cms.CmsAdapter;

/** A carousel two pictures wide. */
public class CarouselWithTwoImageViewHolder extends MaterialViewHolder {
    public CarouselWithTwoImageViewHolder(View itemView, CmsAdapter.BannerListener listener) {
        super(itemView, listener, 2);
    }
}
