/*
 * Records exceptions, reports, errors and messages. Each call logs at its own level (warn, error,
 * error, info) and adds a prefixed text entry to a shared list. getInstance creates the single
 * instance lazily under the class lock.
 */
package app.core.base.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Records errors and diagnostic messages: each goes to the log and to the list of recent entries.
 */
public class ErrorMonitor {
    public static final int MAX_ENTRIES = 200;
    private static final String TAG = "ErrorMonitor";
    private static ErrorMonitor instance;

    public final List<String> entries = new ArrayList<>();

    public static synchronized ErrorMonitor getInstance() {
        if (instance == null) {
            instance = new ErrorMonitor();
        }
        return instance;
    }

    public void logException(Throwable throwable) {
        Log.w(TAG, "exception", throwable);
        record("exception: " + throwable);
    }

    public void report(Throwable throwable) {
        Log.e(TAG, "report", throwable);
        record("report: " + throwable);
    }

    public void reportError(Throwable throwable) {
        Log.e(TAG, "error", throwable);
        record("error: " + throwable);
    }

    public void logMessage(String message) {
        Log.i(TAG, message);
        record("message: " + message);
    }

    /**
     * Removes the oldest entry once the list passes MAX_ENTRIES, so the list never holds more than
     * 200; for example, the 201st add removes entry 0.
     */
    private void record(String entry) {
        synchronized (entries) {
            entries.add(entry);
            if (entries.size() > MAX_ENTRIES) {
                entries.remove(0);
            }
        }
    }
}
