package app.cms.holder;

import android.view.View;

import app.cms.CmsAdapter;

/** Pictures in a grid, two to a row. */
public class ImageGridViewHolder extends MaterialViewHolder {
    public ImageGridViewHolder(View itemView, CmsAdapter.BannerListener listener) {
        // Two per row; an odd last picture sits alone at full width.
        super(itemView, listener, 2);
    }
}
