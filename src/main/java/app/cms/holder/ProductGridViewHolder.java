/*
 * Binds a product row by passing the ProductItem and the stored listener to the CmsProductView
 * given at construction. bind casts the item, so any row other than a ProductItem throws
 * ClassCastException.
 */
package app.cms.holder;

import app.cms.CmsAdapter;
import app.cms.model.CmsItem;
import app.cms.model.ProductItem;
import app.cms.widget.CmsProductView;
import app.core.tracking.TrackingViewModel;

/** A product module as a grid. */
public class ProductGridViewHolder extends CmsViewHolder {
    public final CmsAdapter.ProductListener listener;
    public final TrackingViewModel viewModel;

    public ProductGridViewHolder(CmsProductView itemView, CmsAdapter.ProductListener listener, TrackingViewModel viewModel) {
        super(itemView);
        this.listener = listener;
        this.viewModel = viewModel;
    }

    @Override
    public void bind(CmsItem item) {
        ((CmsProductView) itemView).bind((ProductItem) item, listener);
    }
}
