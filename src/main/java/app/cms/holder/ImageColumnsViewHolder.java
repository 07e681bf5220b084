/*
 * A banner row with no column cap, so all its pictures share a single row.
 */
package app.cms.holder;

import android.view.View;

import app.cms.CmsAdapter;

/** Pictures in columns, one row. */
public class ImageColumnsViewHolder extends MaterialViewHolder {
    public ImageColumnsViewHolder(View itemView, CmsAdapter.BannerListener listener) {
        super(itemView, listener, Integer.MAX_VALUE);
    }
}
