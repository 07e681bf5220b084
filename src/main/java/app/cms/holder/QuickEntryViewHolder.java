/*
 * Rebuilds the quick-entry row on every bind as one centred TextView per entry, with the entries
 * sharing the width equally. Each tap passes that entry's link to onUrlClick.
 */
package app.cms.holder;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.R;

import app.cms.model.CmsItem;
import app.cms.model.QuickEntryItem;
import app.cms.model.item.PictureTextItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Quick entries side by side; a tap hands the entry's link to onUrlClick. */
public class QuickEntryViewHolder extends CmsViewHolder {
    public final Function1<Object, Unit> onUrlClick;

    public QuickEntryViewHolder(View itemView, Function1<Object, Unit> onUrlClick) {
        super(itemView);
        this.onUrlClick = onUrlClick;
    }

    @Override
    public void bind(CmsItem item) {
        LinearLayout container = itemView.findViewById(R.id.cms_item_container);
        // Recycled holders still hold the last item's views, so clearing first stops entries
        // piling up across binds.
        container.removeAllViews();
        for (PictureTextItem entry : ((QuickEntryItem) item).entries) {
            TextView view = new TextView(itemView.getContext());
            view.setText(entry.getTitle());
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 24, 0, 24);
            view.setOnClickListener(v -> onUrlClick.invoke(entry.getLinkUrl()));
            // Zero width with weight 1 splits the row evenly: three entries each take a third of
            // the container.
            container.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
