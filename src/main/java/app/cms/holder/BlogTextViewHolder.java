/*
 * A text row type that adds only a BlogTextListener field on top of TextRowViewHolder.
 */
package app.cms.holder;

import android.view.View;

import app.cms.CmsAdapter;

/** A blog's text. */
public class BlogTextViewHolder extends TextRowViewHolder {
    public final CmsAdapter.BlogTextListener listener;

    public BlogTextViewHolder(View itemView, CmsAdapter.BlogTextListener listener) {
        super(itemView);
        this.listener = listener;
    }
}
