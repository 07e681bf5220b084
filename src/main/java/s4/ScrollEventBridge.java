package s4;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Carries a list's scroll events to its screen's listener while the screen is added.
 */
public class ScrollEventBridge {
    public final Fragment fragment;
    public final RecyclerView.OnScrollListener listener;

    public ScrollEventBridge(Fragment fragment, RecyclerView.OnScrollListener listener) {
        this.fragment = fragment;
        this.listener = listener;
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
