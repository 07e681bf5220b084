package app.cms.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.cms.model.CmsItem;

/** A row of a CMS page, showing one CmsItem. */
public abstract class CmsViewHolder extends RecyclerView.ViewHolder {
    public CmsViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Runs on every bind, including recycled views, so it has to reset everything it shows.
     */
    public abstract void bind(CmsItem item);
}
