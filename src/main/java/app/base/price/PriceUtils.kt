package app.base.price

import java.math.BigDecimal
import java.text.DecimalFormat

/** Prices as the shop shows them: grouped digits, the currency symbol when asked for. */
object PriceUtils {
    private const val SYMBOL = "$"

    /** The lowest price a promotion threshold can name. */
    @JvmStatic
    fun minimumPrice(): BigDecimal = BigDecimal.ONE

    @JvmStatic
    fun format(amount: BigDecimal?): Price = Price(amount ?: BigDecimal.ZERO)

    /** Writes every amount after the currency symbol in the text with grouped digits. */
    @JvmStatic
    fun formatText(text: String): String = Regex("\\$SYMBOL([0-9]+(?:\\.[0-9]+)?)").replace(text) {
        // Text that fails to parse stays as it was. For example, "$1234.5" becomes "$1,234.5".
        it.groupValues[1].toBigDecimalOrNull()?.let { amount -> format(amount).apply { withSymbol = true }.toString() } ?: it.value
    }

    class Price(private val amount: BigDecimal) {
        var withSymbol = false

        override fun toString(): String =
            (if (withSymbol) SYMBOL else "") + DecimalFormat("#,##0.##").format(amount)
    }
}
