package r4;

import androidx.recyclerview.widget.RecyclerView;

import s4.ScrollEventBridge;

/**
 * A list's scroll listener that hands every scroll event on to its bridge (none: the events go nowhere).
 */
public class ScrollListenerWrapper extends RecyclerView.OnScrollListener {
    public final ScrollEventBridge bridge;

    public ScrollListenerWrapper() {
        this(null);
    }

    public ScrollListenerWrapper(ScrollEventBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (bridge != null) {
            bridge.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (bridge != null) {
            bridge.onScrolled(recyclerView, dx, dy);
        }
    }
}
