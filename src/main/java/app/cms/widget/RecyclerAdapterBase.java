package app.cms.widget;

import androidx.recyclerview.widget.RecyclerView;

/** A list adapter that loads more as it nears its end: hasMore while pages remain, isLoading while one loads. */
public abstract class RecyclerAdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Both start false, so no more pages and no load until a caller sets them.
     */
    public boolean hasMore;
    public boolean isLoading;
}
