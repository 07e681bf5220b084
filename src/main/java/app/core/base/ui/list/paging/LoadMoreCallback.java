package app.core.base.ui.list.paging;

/** Asked for the next page of a list. */
public interface LoadMoreCallback {
    void onLoadMore();
}
