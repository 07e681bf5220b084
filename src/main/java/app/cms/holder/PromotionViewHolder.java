/*
 * Binds a promotion row with TextRowViewHolder's title-and-text binding and exposes the promotion
 * listener as a field.
 */
package app.cms.holder;

import android.view.View;

import app.cms.CmsAdapter;

/** A promotion's title and text. */
public class PromotionViewHolder extends TextRowViewHolder {
    public final CmsAdapter.PromotionListener listener;

    public PromotionViewHolder(View itemView, CmsAdapter.PromotionListener listener) {
        super(itemView);
        this.listener = listener;
    }
}
