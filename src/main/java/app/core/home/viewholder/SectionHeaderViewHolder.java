/*
 * Sets a section header's text from the item's data, which is a plain String; a tap on the root
 * view goes to onItemClick.
 */
package app.core.home.viewholder;


import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.R;
import app.core.layout.module.item.LayoutItem;
import home.HomeAdapter;
import home.HomeEventListener;
import image.ImageLoader;

/**
 * A section's title (view type 1012); the blog and hot sale headers open their lists.
 */
public class SectionHeaderViewHolder extends HomeAdapter.HomeViewHolder<LayoutItem> {
    public final TextView title;

    public SectionHeaderViewHolder(View itemView, HomeEventListener listener) {
        super(itemView, listener);
        title = itemView.findViewById(R.id.home_item_title);
        itemView.setOnClickListener(v -> onItemClick());
    }

    @Override
    public void bind(LayoutItem item, int position) {
        super.bind(item, position);
        // Null data shows an empty title, because a null cast to String is allowed; data of any
        // other type throws ClassCastException.
        title.setText((String) item.getContent().getData());
    }
}
