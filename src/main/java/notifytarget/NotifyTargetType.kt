package notifytarget

/**
 * Push-message targets the router's determiners answer. NotifyFragment maps the ordinal onto
 * TargetTypeCode: keep both in the same order.
 */
enum class NotifyTargetType {
    SalePage, PartialPickupHistory, PartialPickupList, SubscriptionOrder, Coupon, CouponList;

    companion object {
        @JvmStatic
        fun from(value: String?): NotifyTargetType? = values().firstOrNull { it.name.equals(value, true) }
    }
}
