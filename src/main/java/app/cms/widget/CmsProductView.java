/*
 * Rebuilds a product module's views on every bind: an optional bold title, then rows of
 * equal-width cells with each sale page's title and whole-unit price. The page type from the
 * constructor is kept as a field. The layout follows the item's type alone.
 */
package app.cms.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.data.model.cms.model.data.CmsProduct;

import java.util.Locale;

import app.cms.CmsAdapter;
import app.cms.PageType;
import app.cms.model.ProductItem;

/** A product module's sale pages under its title: two to a row for a grid (type 6), one for a list. */
public class CmsProductView extends LinearLayout {
    public final PageType pageType;

    public CmsProductView(Context context, PageType pageType) {
        super(context);
        this.pageType = pageType;
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** A tap on a cell hands its product to the listener. */
    public void bind(ProductItem item, CmsAdapter.ProductListener listener) {
        // Recycled views keep the last bind's children, so they are cleared first.
        removeAllViews();
        if (item.title != null) {
            TextView title = new TextView(getContext());
            title.setText(item.title);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            addView(title);
        }
        int perRow = item.getType() == 6 ? 2 : 1;
        LinearLayout row = null;
        for (int i = 0; i < item.products.size(); i++) {
            // A row starts at each multiple of perRow. Five grid products give rows at 0, 2 and 4,
            // and the last row holds one cell.
            if (i % perRow == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            CmsProduct product = item.products.get(i);
            TextView cell = new TextView(getContext());
            // Without a price, the cell shows only the title. Otherwise %,.0f rounds with comma
            // grouping under Locale.ROOT, so 1299.6 shows as $1,300.
            cell.setText(product.getPrice() == null ? product.getTitle()
                    : String.format(Locale.ROOT, "%s\n$%,.0f", product.getTitle(), product.getPrice()));
            cell.setPadding(16, 16, 16, 16);
            cell.setOnClickListener(v -> listener.onProductClick(product));
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
