package tracking;

import app.core.tracking.GaTracker;

/** Records the screens shown, by name. */
public class ScreenTracker {
    public void trackScreen(String screenName) {
        // Each screen goes out as a "screen" event carrying its name, with null and 0 for the
        // rest.
        GaTracker.getInstance().record(new GaTracker.Event("screen", screenName, null, 0L));
    }
}
