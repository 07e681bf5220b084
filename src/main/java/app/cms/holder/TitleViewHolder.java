/*
 * Shows a module title through TextRowViewHolder's CmsTitleItem branch.
 */
package app.cms.holder;

import android.view.View;

/** A module's title. */
public class TitleViewHolder extends TextRowViewHolder {
    public TitleViewHolder(View itemView) {
        super(itemView);
    }
}
