/*
 * A banner row with one picture per row, stacking the pictures vertically.
 */
package app.cms.holder;

import android.view.View;

import app.cms.CmsAdapter;

/** Pictures one under the other. */
public class ImageRowViewHolder extends MaterialViewHolder {
    public ImageRowViewHolder(View itemView, CmsAdapter.BannerListener listener) {
        super(itemView, listener, 1);
    }
}
