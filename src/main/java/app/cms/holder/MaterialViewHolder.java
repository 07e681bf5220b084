/*
 * Gives every banner holder one shared bind; each subclass only picks a column cap. On each call,
 * bind rebuilds the container, grouping the BannerItem's materials into horizontal rows of
 * equal-weight cells. Rows get shorter as more cells fit on each.
 */
package app.cms.holder;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial;

import java.util.List;

import app.cms.CmsAdapter;
import app.cms.model.BannerItem;
import app.cms.model.CmsItem;

/**
 * The banner rows: the module's pictures laid out columns to a row in the layout's
 * cms_item_container, each opening its link through the adapter's BannerListener. A picture shows as
 * a plain block with its title.
 */
public abstract class MaterialViewHolder extends CmsViewHolder {
    public final CmsAdapter.BannerListener listener;
    public final int columns;

    public MaterialViewHolder(View itemView, CmsAdapter.BannerListener listener, int columns) {
        super(itemView);
        this.listener = listener;
        this.columns = columns;
    }

    @Override
    public void bind(CmsItem item) {
        LinearLayout container = itemView.findViewById(R.id.cms_item_container);
        // Holders are recycled, so the container is cleared first; otherwise cells from the last
        // bind would remain.
        container.removeAllViews();
        List<CmsBannerMaterial> materials = ((BannerItem) item).materials;
        // The count per row is the cap, limited by the number of materials and never below 1. With
        // cap 3 and two materials it is 2; with no materials it is 1 and no rows are made.
        int perRow = Math.max(1, Math.min(columns, materials.size()));
        // The row height is 360 dp divided by that count, for example 180 dp at two per row.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360f / perRow, itemView.getResources().getDisplayMetrics());
        LinearLayout row = null;
        for (int i = 0; i < materials.size(); i++) {
            if (i % perRow == 0) {
                row = new LinearLayout(itemView.getContext());
                container.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            }
            final CmsBannerMaterial material = materials.get(i);
            TextView cell = new TextView(itemView.getContext());
            cell.setText(material.getTitle());
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.WHITE);
            cell.setBackgroundColor(i % 2 == 0 ? 0xFF5B8C85 : 0xFF2E6B5E);
            cell.setOnClickListener(v -> listener.onBannerClick(material));
            row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
    }
}
