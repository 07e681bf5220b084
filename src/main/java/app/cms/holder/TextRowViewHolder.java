package app.cms.holder;

import android.view.View;
import android.widget.TextView;

import app.cms.model.CmsItem;
import app.cms.model.CmsTitleItem;
import app.cms.model.TextItem;

/** The text rows: a TextView layout showing the item's title, and its text under it. */
public abstract class TextRowViewHolder extends CmsViewHolder {
    public TextRowViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(CmsItem item) {
        if (item instanceof CmsTitleItem) {
            ((TextView) itemView).setText(((CmsTitleItem) item).title);
        } else {
            // Anything not a title must be a TextItem. A null part leaves the other alone; both
            // set join as "Sale\nToday".
            TextItem text = (TextItem) item;
            ((TextView) itemView).setText(text.text == null ? text.title : text.title == null ? text.text : text.title + "\n" + text.text);
        }
    }
}
