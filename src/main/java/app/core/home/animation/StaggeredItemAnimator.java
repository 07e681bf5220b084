package app.core.home.animation;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * The state of the home list's fade-and-slide entry animation, which HomeAdapter runs as items
 * attach: the positions already animated or reset, and the timing of the stagger.
 */
public class StaggeredItemAnimator {
    public final RecyclerView recyclerView;
    /**
     * These are sets, so marking the same position twice has no effect.
     */
    public final Set<Integer> animatedPositions = new HashSet<>();
    public final Set<Integer> resetPositions = new HashSet<>();
    /**
     * -1 means not yet set, both here and for startTime.
     */
    public int firstPosition = -1;
    public long startTime = -1L;
    public long duration = 300L;
    public int itemDelay = 50;
    public int initialDelay = 100;

    public StaggeredItemAnimator(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
