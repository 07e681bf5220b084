/*
 * Static shortcuts that write launch data to the shared GaTracker. Session start time and campaign
 * link go into its fields. Launch links, Firebase names and labelled events go out as tracker
 * events with value 0.
 */
package app.core.analytics;

import android.net.Uri;

import app.core.tracking.GaTracker;

/**
 * Analytics shortcuts used at launch; everything is recorded by {@link GaTracker}.
 */
public class AnalyticsUtils {
    public static void startSession() {
        GaTracker.getInstance().sessionStartTime = System.currentTimeMillis();
    }

    /**
     * uri must be non-null here, whereas trackLaunchUri skips a null one.
     */
    public static void saveCampaignUri(Uri uri) {
        GaTracker.getInstance().campaignUri = uri.toString();
    }

    public static void trackLaunchUri(Uri uri) {
        if (uri != null) {
            GaTracker.getInstance().tracker.sendEvent("launch", "uri", uri.toString(), 0L);
        }
    }

    public static void logFirebaseEvent(String name) {
        // Sent with category firebase, the name as action and no label.
        GaTracker.getInstance().tracker.sendEvent("firebase", name, null, 0L);
    }

    public static void sendGaEvent(String category, String action) {
        GaTracker.sendEvent(category, action);
    }

    public static void sendGaEventWithLabel(String category, String action, String label) {
        GaTracker.getInstance().tracker.sendEvent(category, action, label, 0L);
    }
}
