/*
 * Keeps one lazily created, in-memory buffer of HTTP log output. log appends to it and trims from
 * the front, so only the newest MAX_LENGTH characters remain.
 */
package app.core.logging;

/**
 * Keeps the most recent HTTP log output in memory.
 */
public class HttpLogger {
    public static final int MAX_LENGTH = 64 * 1024;

    private static HttpLogger instance;

    public final StringBuilder buffer = new StringBuilder();

    public static synchronized HttpLogger getInstance() {
        if (instance == null) {
            instance = new HttpLogger();
        }
        return instance;
    }

    public synchronized void log(String message) {
        buffer.append(message);
        // For example, a 65,530-character buffer plus a 20-character message makes 65,550, so
        // excess is 14 and the oldest 14 characters are dropped.
        int excess = buffer.length() - MAX_LENGTH;
        if (excess > 0) {
            buffer.delete(0, excess);
        }
    }
}
