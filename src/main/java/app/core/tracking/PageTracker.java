package app.core.tracking;

/**
 * The page a home list reports its item views under; the home tab hands none to its adapter.
 */
public class PageTracker {
    /**
     * Null when none was given, as on the home tab.
     */
    public String pageName;
}
