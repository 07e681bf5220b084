package format

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * RoundingMode.DOWN truncates: 1.239 gives "1.23", never "1.24". The separators follow the default
 * locale.
 */
object PointFormatter {
    /** Points with thousands separators and at most two decimals: 12345.5 -> "12,345.5". */
    @JvmStatic
    fun format(points: BigDecimal): String =
        DecimalFormat("#,##0.##").apply { roundingMode = RoundingMode.DOWN }.format(points)
}
