/*
 * Converts a day count to milliseconds with TimeUnit; 1 day gives 86,400,000.
 */
package app.core.base.util.time;

import java.util.concurrent.TimeUnit;

/**
 * Converts day counts to milliseconds.
 */
public final class TimeConverter {
    private TimeConverter() {
    }

    public static long toMillis(long days) {
        return TimeUnit.DAYS.toMillis(days);
    }
}
