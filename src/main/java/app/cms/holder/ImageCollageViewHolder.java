package app.cms.holder;

import android.view.View;

import app.cms.CmsAdapter;

/** A collage, three pictures to a row. */
public class ImageCollageViewHolder extends MaterialViewHolder {
    public ImageCollageViewHolder(View itemView, CmsAdapter.BannerListener listener) {
        // Three per row; with fewer pictures, one row holds them all.
        super(itemView, listener, 3);
    }
}
