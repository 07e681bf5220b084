/*
 * A text row type that adds only an IxroRixListener field on top of TextRowViewHolder.
 */
package app.cms.holder;

import android.view.View;

import app.cms.CmsAdapter;

/** A staff board entry. */
public class IxroRixViewHolder extends TextRowViewHolder {
    public final CmsAdapter.IxroRixListener listener;

    public IxroRixViewHolder(View itemView, CmsAdapter.IxroRixListener listener) {
        super(itemView);
        this.listener = listener;
    }
}
