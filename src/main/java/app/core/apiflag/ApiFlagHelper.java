package app.core.apiflag;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracks the startup API calls by key, so the ones that never finished can be reported.
 */
public class ApiFlagHelper {
    public final LinkedHashMap<String, ApiFlagTracker> map = new LinkedHashMap<>();

    public void addFlag(String key, ApiFlagTracker tracker) {
        // A repeated key replaces the tracker but keeps the key's first position in the order.
        map.put(key, tracker);
    }

    public void add(String key, ApiFlagTracker tracker) {
        addFlag(key, tracker);
    }

    /**
     * Key to "state" or "state: log lines", in the order the flags were added.
     */
    public Map<String, String> getFlagStates() {
        // A fresh map each call, holding strings, so later log lines do not change a returned
        // result.
        Map<String, String> states = new LinkedHashMap<>();
        for (Map.Entry<String, ApiFlagTracker> entry : map.entrySet()) {
            states.put(entry.getKey(), entry.getValue().describe());
        }
        return states;
    }

    /**
     * One API call: pending until it is marked done (succeeded) or failed, with its log lines.
     */
    public static class ApiFlagTracker {
        public final String name;
        public final List<String> logs = new ArrayList<>();
        private boolean done;
        private boolean failed;

        public ApiFlagTracker(String name) {
            this.name = name;
        }

        public boolean isDone() {
            return done;
        }

        public void markDone() {
            done = true;
            // done and failed never hold together; the last call wins, so a late fail undoes done
            // and a later markDone undoes fail.
            failed = false;
        }

        public void complete() {
            markDone();
        }

        public void markSucceeded() {
            markDone();
        }

        public void fail() {
            done = false;
            failed = true;
        }

        public void markFailed() {
            fail();
        }

        public void addLog(String message) {
            logs.add(message);
        }

        public void log(String message) {
            addLog(message);
        }

        public void addMessage(String message) {
            addLog(message);
        }

        public String describe() {
            // Done with logs "sent" and "ok" reads "done: sent | ok"; with no logs it reads just
            // "done".
            String state = done ? "done" : failed ? "failed" : "pending";
            return logs.isEmpty() ? state : state + ": " + TextUtils.join(" | ", logs);
        }
    }
}
