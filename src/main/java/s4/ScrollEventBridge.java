package s4;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Carries a list's scroll events to its screen's listener while the screen is added.
 */
public class ScrollEventBridge {
    public final Fragment fragment;
    public final RecyclerView.OnScrollListener listener;

    /** A screen that loads more of its list when the list is scrolled down to its end. */
    public interface Loadable {
        void loadMore();
    }

    public ScrollEventBridge(Fragment fragment, RecyclerView.OnScrollListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    /** For a Loadable screen (a fragment): scrolling down to the list's end asks it to load more. */
    public ScrollEventBridge(Loadable loadable) {
        this((Fragment) loadable, new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadable.loadMore();
                }
            }
        });
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (fragment.isAdded()) {
            listener.onScrollStateChanged(recyclerView, newState);
        }
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (fragment.isAdded()) {
            listener.onScrolled(recyclerView, dx, dy);
        }
    }
}
