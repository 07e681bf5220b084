package app.core.base.promotion

/**
 * Reads a promotion's kind from its condition type (what the buyer must reach: a quantity, an
 * order total, a gift) and its discount type (cash, rate, points or a rate in points).
 */
object PromotionTypeHelper {
    private const val QTY = "TotalQty"
    private const val PRICE = "TotalPrice"
    private const val GIFT = "Gift"
    private const val CASH = "DiscountPrice"
    private const val RATE = "DiscountRate"
    private const val POINT = "DiscountPoint"
    private const val RATE_POINT = "DiscountRatePoint"

    private fun isType(typeDef: String?, discountTypeDef: String?, type: String, discountType: String) =
        type.equals(typeDef, ignoreCase = true) && discountType.equals(discountTypeDef, ignoreCase = true)

    @JvmStatic fun isQtyCashDiscount(t: String?, dt: String?) = isType(t, dt, QTY, CASH)
    @JvmStatic fun isQtyPointDiscount(t: String?, dt: String?) = isType(t, dt, QTY, POINT)
    @JvmStatic fun isQtyRateDiscount(t: String?, dt: String?) = isType(t, dt, QTY, RATE)
    @JvmStatic fun isQtyRatePointDiscount(t: String?, dt: String?) = isType(t, dt, QTY, RATE_POINT)
    @JvmStatic fun isPriceCashDiscount(t: String?, dt: String?) = isType(t, dt, PRICE, CASH)
    @JvmStatic fun isPricePointDiscount(t: String?, dt: String?) = isType(t, dt, PRICE, POINT)
    @JvmStatic fun isPriceRateDiscount(t: String?, dt: String?) = isType(t, dt, PRICE, RATE)
    @JvmStatic fun isPriceRatePointDiscount(t: String?, dt: String?) = isType(t, dt, PRICE, RATE_POINT)
    @JvmStatic fun isGiftRateDiscount(t: String?, dt: String?) = isType(t, dt, GIFT, RATE)
}
