package tracking;

/** Holds the tracker that screens report to. */
public class TrackingManager {
    private static final TrackingManager instance = new TrackingManager();

    /**
     * Typed as Object, like the toolbar styler, so another tracker can be put in.
     */
    public Object tracker = new ScreenTracker();

    public static TrackingManager getInstance() {
        return instance;
    }
}
