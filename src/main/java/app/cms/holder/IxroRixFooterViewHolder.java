/*
 * A text row type that adds only a StaffFooterListener field on top of TextRowViewHolder.
 */
package app.cms.holder;

import android.view.View;

import app.cms.CmsAdapter;

/** The staff board's footer. */
public class IxroRixFooterViewHolder extends TextRowViewHolder {
    public final CmsAdapter.StaffFooterListener listener;

    public IxroRixFooterViewHolder(View itemView, CmsAdapter.StaffFooterListener listener) {
        super(itemView);
        this.listener = listener;
    }
}
