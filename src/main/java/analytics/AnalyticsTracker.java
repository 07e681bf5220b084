/*
 * Sends the app's analytics calls to GaTracker through one shared instance. Event calls, from this
 * class or from the nested Tracker, go to GaTracker.trackEvent, and notifications go to
 * trackPushEvent. Screen and tab calls build a GaTracker.Event themselves and record it on the
 * shared GaTracker instance.
 */
package analytics;

import app.core.tracking.GaTracker;

/**
 * The app's analytics calls (screens, events, tabs, notifications), recorded by the in-memory
 * {@link GaTracker}.
 */
public class AnalyticsTracker {
    private static final AnalyticsTracker instance = new AnalyticsTracker();
    private static final Tracker tracker = new Tracker();

    public static AnalyticsTracker getInstance() {
        return instance;
    }

    public static Tracker getTracker() {
        return tracker;
    }

    public void sendEventById(String category, String action, String label) {
        GaTracker.trackEvent(category, action, label);
    }

    public void trackEvent(String category, String action, String label) {
        GaTracker.trackEvent(category, action, label);
    }

    /** The member's name goes with every event from now on. */
    public void setUserName(String userName) {
        GaTracker.getInstance().userId = userName;
    }

    /**
     * Does the same as trackScreenView: both record a screen_view event.
     */
    public void sendScreenView(String screenName, String title, String id, boolean isOnce) {
        screen("screen_view", screenName, title, id);
    }

    public void trackScreenView(String screenName, String title, String id, boolean isOnce) {
        screen("screen_view", screenName, title, id);
    }

    public void trackTabSelect(String screenName, String title, String tab, boolean isOnce) {
        screen("tab_select", screenName, title, tab);
    }

    public void trackNotification(String title, String content, String medium, String targetTypeCode, String cbd) {
        GaTracker.trackPushEvent(title, content, medium, targetTypeCode, cbd);
    }

    /**
     * Screen views and tab selections share this builder. The kind is the event's first argument,
     * and 0L is passed as its last. A null id adds no "id" extra.
     */
    private static void screen(String kind, String screenName, String title, String id) {
        GaTracker.Event event = new GaTracker.Event(kind, screenName, title, 0L);
        if (id != null) {
            event.extras.put("id", id);
        }
        GaTracker.getInstance().record(event);
    }

    public static class Tracker {
        public void sendEvent(String category, String action, String label, boolean nonInteraction) {
            GaTracker.trackEvent(category, action, label);
        }
    }
}
