package app.base.date

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Formats epoch milliseconds as dates the way the app shows them. */
object DateFormatUtils {
    @JvmStatic
    fun defaultPattern(): String = "yyyy/MM/dd HH:mm"

    @JvmStatic
    fun format(timeMillis: Long, pattern: String, timeZone: TimeZone): String =
        SimpleDateFormat(pattern, Locale.US).apply { this.timeZone = timeZone }.format(Date(timeMillis))
}
