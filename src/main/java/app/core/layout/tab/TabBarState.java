package app.core.layout.tab;

import android.widget.LinearLayout;

/**
 * The tab bar a list scrolls away and back, and whether it is hidden.
 */
public class TabBarState {
    /**
     * While null, TripleLayoutScrollListener ignores every scroll and leaves hidden unchanged.
     */
    public LinearLayout tabBar;
    public boolean hidden;
}
