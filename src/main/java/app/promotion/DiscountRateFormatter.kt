package app.promotion

import android.content.Context
import java.math.BigDecimal

/** A discount rate (the share of the price paid, 0.85 = 15% off) as the promotion texts show it. */
object DiscountRateFormatter {
    @JvmStatic
    fun format(context: Context, rate: BigDecimal?): String {
        // Null counts as 1, which is no discount, so it shows "0". 0.85 gives 15 and 0.855 gives
        // 14.5. toPlainString turns the stripped 2E+1 back into "20".
        val off = BigDecimal.ONE.subtract(rate ?: BigDecimal.ONE).movePointRight(2).stripTrailingZeros()
        return context.getString(R.string.promotion_discount_rate_off, off.toPlainString())
    }
}
