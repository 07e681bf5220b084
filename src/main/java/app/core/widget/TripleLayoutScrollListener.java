package app.core.widget;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.ui.TripleLayoutRecyclerView;

/**
 * Slides the list's tab bar out of sight while the list scrolls down and back in when it scrolls up.
 */
public class TripleLayoutScrollListener extends RecyclerView.OnScrollListener {
    public final TripleLayoutRecyclerView recyclerView;

    public TripleLayoutScrollListener(TripleLayoutRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        app.core.layout.tab.TabBarState state = recyclerView.tabBarState;
        // Acts only when the direction changes: down while shown, up while hidden. A missing bar
        // or zero dy does nothing.
        if (state.tabBar == null || dy == 0 || (dy > 0) == state.hidden) {
            return;
        }
        state.hidden = dy > 0;
        // Slides up by the bar's own height, for example 120 px, over 200 ms. A translation of 0
        // brings it back.
        state.tabBar.animate().translationY(state.hidden ? -state.tabBar.getHeight() : 0).setDuration(200).start();
    }
}
