package app.cms.holder;

import app.cms.CmsAdapter;
import app.cms.widget.CmsProductView;
import app.core.tracking.TrackingViewModel;

/** A product module as a list; it binds as the grid does. */
public class ProductListViewHolder extends ProductGridViewHolder {

    /**
     * Cells per row come from the item's type in CmsProductView, not from this class.
     */
    public ProductListViewHolder(CmsProductView itemView, CmsAdapter.ProductListener listener, TrackingViewModel viewModel) {
        super(itemView, listener, viewModel);
    }
}
