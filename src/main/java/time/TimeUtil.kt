package time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtil {
    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

    /** Whether a countdown to the time is shown: the time is still ahead, at most the given number of days. */
    @JvmStatic
    fun isCountdownActive(time: Long, days: Int): Boolean {
        val left = time - System.currentTimeMillis()
        // Both ends are inclusive, and a time already past gives false. days is widened to Long
        // before multiplying, so 30 days (2,592,000,000 ms) fits.
        return left in 0..days * DAY_MILLIS
    }

    @JvmStatic
    fun formatDate(time: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
}
