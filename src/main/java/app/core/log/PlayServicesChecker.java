package app.core.log;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

/**
 * Asks Google Play Services whether it is usable; {@link #override} lets the app or a test declare the answer.
 */
public class PlayServicesChecker {
    /**
     * Null asks GoogleApiAvailability; true or false is used as the answer instead.
     */
    public static Boolean override = null;

    /**
     * True only for SUCCESS. Any other code, including one asking for an update, counts as
     * unavailable.
     */
    public static boolean isAvailable(Context context) {
        return getStatus(context) == ConnectionResult.SUCCESS;
    }

    /**
     * A ConnectionResult code; SERVICE_MISSING when Play Services cannot be queried at all.
     */
    public static int getStatus(Context context) {
        if (override != null) {
            return override ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
        }
        try {
            // A RuntimeException from the query is reported as SERVICE_MISSING, not thrown to the
            // caller.
            return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context);
        } catch (RuntimeException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }

    /** The id a push message or link carries as text; throws NumberFormatException when it is none. */
    public static int parseId(String text) {
        // Surrounding whitespace is ignored, so " 42 " gives 42. A null text throws
        // NullPointerException.
        return Integer.parseInt(text.trim());
    }

    public static void logError(String message) {
        // Logged under the tag "UrlResolver", not "LBS" like the other log methods here.
        android.util.Log.e("UrlResolver", message);
    }

    /** Location-service trace lines, in the log under "LBS". */
    public static void log(String message) {
        Log.d("LBS", message);
    }

    /**
     * Location-service errors, under the same "LBS" tag.
     */
    public static void e(String message) {
        Log.e("LBS", message);
    }
}
