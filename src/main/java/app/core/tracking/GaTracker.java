package app.core.tracking;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics service: events are recorded in {@link #events} and nothing is sent.
 */
public class GaTracker {
    private static GaTracker instance;

    /**
     * The synchronized list makes add safe across threads, but iterating it needs a lock on the
     * list.
     */
    public final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());
    public final Tracker tracker = new Tracker();
    public String userId;
    public String campaignUri;
    /**
     * Only endSession writes it here, and it sets it to 0.
     */
    public long sessionStartTime;
    public String screenName;

    public static synchronized GaTracker getInstance() {
        if (instance == null) {
            instance = new GaTracker();
        }
        return instance;
    }

    public static void sendEvent(String category, String action) {
        getInstance().record(new Event(category, action, null, 0L));
    }

    public static void trackPushEvent(String title, String label, String medium, String targetTypeCode, String cbd) {
        // The medium becomes the category and the title the action. targetTypeCode and cbd go into
        // extras even when null.
        Event event = new Event(medium, title, label, 0L);
        event.extras.put("targetTypeCode", targetTypeCode);
        event.extras.put("cbd", cbd);
        getInstance().record(event);
    }

    /**
     * Takes the member code just stored in the shared preferences as the tracked user.
     */
    public static void onMemberCodeUpdated(Application application) {
        String memberCode = application.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                .getString("com.login.member.member.code", "");
        // An empty or missing code clears the user, so later events carry no userId.
        getInstance().userId = memberCode.isEmpty() ? null : memberCode;
    }

    /** The screen being shown, recorded as a screen-view event. */
    public static void trackScreenView(String screenName) {
        getInstance().screenName = screenName;
        // Remembers the screen and also records it. clearScreenView only forgets it and records
        // nothing.
        getInstance().record(new Event("ScreenView", screenName, null, 0L));
    }

    public static void clearScreenView() {
        getInstance().screenName = null;
    }

    /** Ends the tracked session: the next event starts a new one. */
    public static void endSession() {
        getInstance().sessionStartTime = 0L;
    }

    public void record(Event event) {
        // userId is added at record time, so events recorded before a member code is known carry
        // none.
        if (userId != null) {
            event.extras.put("userId", userId);
        }
        events.add(event);
    }

    /**
     * An inner class, not static, so its events go to the tracker that owns it.
     */
    public class Tracker {
        public void sendEvent(String category, String action, String label, long value) {
            record(new Event(category, action, label, value));
        }
    }

    public static class Event {
        public final String category;
        public final String action;
        public final String label;
        public final long value;
        public final Map<String, String> extras = new LinkedHashMap<>();

        public Event(String category, String action, String label, long value) {
            this.category = category;
            this.action = action;
            this.label = label;
            this.value = value;
        }

        @Override
        public String toString() {
            // For example "ScreenView/Home/null/0", with extras appended after a space when there
            // are any.
            return category + "/" + action + "/" + label + "/" + value + (extras.isEmpty() ? "" : " " + extras);
        }
    }

    public static void trackEvent(String category, String action, String label) {
        getInstance().record(new Event(category, action, label, 0L));
    }

    /** A tap on a piece of content: the screen, the content's id, its 1-based position and its label. */
    public static void trackSelectContent(String screenName, String contentId, int position, String label) {
        // The 1-based position is kept as the value and contentId as the action.
        Event event = new Event("select_content", contentId, label, position);
        event.extras.put("screenName", screenName);
        getInstance().record(event);
    }

    public void sendEvent(String category, String action, String label, Map<String, String> customDimensions) {
        Event event = new Event(category, action, label, 0L);
        // Given dimensions replace earlier extras of the same key. A dimension named userId is
        // overwritten in record. A null map throws.
        event.extras.putAll(customDimensions);
        record(event);
    }

    /** A page opened from a place: the place, the page, the content's id and whether it opened from a push. */
    public static void trackPageView(String fromPlace, String targetPage, String contentId, boolean fromPush) {
        Event event = new Event("page_view", targetPage, contentId, 0L);
        event.extras.put("from", fromPlace);
        // The push key is present only when true; its absence means the page did not open from a
        // push.
        if (fromPush) event.extras.put("push", "true");
        getInstance().record(event);
    }

    public static void trackEvent(String category, String action, String label, Long value) {
        // A null value is recorded as 0.
        getInstance().record(new Event(category, action, label, value == null ? 0L : value));
    }

    /** A tap on a product of a list: its sale page id, title, category, position, page and list. */
    public static void trackProductClick(String salePageId, String title, String category, int position, String page, String listName) {
        Event event = new Event("product_click", salePageId, title, position);
        event.extras.put("page", page);
        if (category != null) event.extras.put("category", category);
        if (listName != null) event.extras.put("list", listName);
        getInstance().record(event);
    }

    /** The home screen's tracked name. */
    public static String homeScreenName() {
        return app.core.TorlaNixApp.appContext.getString(com.torlanix.R.string.ga_screen_name_home);
    }

    public static void logFirebaseScreen(String screenName, String screenClass, android.os.Bundle params, boolean force) {
        // params is not recorded; only force is kept in the extras.
        Event event = new Event("screen_view", screenName, screenClass, 0L);
        if (force) event.extras.put("force", "true");
        getInstance().record(event);
    }

    /** A screen shown: it becomes the current screen and is recorded. */
    public static void sendScreen(String screenName) {
        // currentScreen is kept apart from the screenName that trackScreenView sets.
        getInstance().currentScreen = screenName;
        getInstance().record(new Event("screen", screenName, null, 0L));
    }

    public String currentScreen;
}
