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
    private const val FREE_SHIPPING = "FreeShipping"
    private const val BUY_A_GET_B = "BuyAGetB"
    private const val MIX_AND_MATCH = "MixAndMatch"

    /**
     * Both parts must match, ignoring case; a null type or discount type never matches. For
     * example, ("totalqty", "DISCOUNTPRICE") counts as a quantity cash discount.
     */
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
    /**
     * The only gift check here; a gift with any other discount type matches none of these.
     */
    @JvmStatic fun isGiftRateDiscount(t: String?, dt: String?) = isType(t, dt, GIFT, RATE)

    /** A quantity threshold with a cash, rate or point discount (滿件). */
    @JvmStatic fun isReachQty(t: String?, dt: String?) =
        isQtyCashDiscount(t, dt) || isQtyRateDiscount(t, dt) || isQtyPointDiscount(t, dt) || isQtyRatePointDiscount(t, dt)
    /** A quantity threshold that ships free (滿件免運). */
    @JvmStatic fun isFreeShippingByQty(t: String?, dt: String?) = isType(t, dt, QTY, FREE_SHIPPING)
    /**
     * Only the condition type is checked and the discount type is ignored; a null type never
     * matches.
     */
    @JvmStatic fun isBuyAGetB(t: String?, dt: String?) = BUY_A_GET_B.equals(t, ignoreCase = true)
    /**
     * Only the condition type is checked and the discount type is ignored; a null type never
     * matches.
     */
    @JvmStatic fun isMixAndMatch(t: String?, dt: String?) = MIX_AND_MATCH.equals(t, ignoreCase = true)
    /** Gift promotions: the cart lists their gifts (ShoppingCartSalePageGiftViewV2), not among its activities. */
    @JvmStatic fun isExcluded(t: String?, dt: String?) = GIFT.equals(t, ignoreCase = true)
}
