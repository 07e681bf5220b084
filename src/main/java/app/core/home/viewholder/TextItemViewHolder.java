/*
 * Shows a layout template's title as a text link cell; a tap anywhere on the row goes to
 * onItemClick.
 */
package app.core.home.viewholder;

import com.torlanix.data.model.layout.LayoutTemplateData;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.R;
import app.core.layout.module.item.LayoutItem;
import home.HomeAdapter;
import home.HomeEventListener;
import image.ImageLoader;

/**
 * A text link (view type 1008); a tap opens its layout template.
 */
public class TextItemViewHolder extends HomeAdapter.HomeViewHolder<LayoutItem> {
    public final TextView title;

    public TextItemViewHolder(View itemView, HomeEventListener listener) {
        super(itemView, listener);
        title = itemView.findViewById(R.id.home_item_title);
        itemView.setOnClickListener(v -> onItemClick());
    }

    @Override
    public void bind(LayoutItem item, int position) {
        super.bind(item, position);
        // The data must be a LayoutTemplateData; only its title is used, so no picture is loaded
        // for this view type.
        title.setText(((LayoutTemplateData) item.getContent().getData()).getTitle());
    }
}
