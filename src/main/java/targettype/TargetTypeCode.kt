package targettype

/**
 * The tracking code of each message target, in the order of notifytarget.NotifyTargetType:
 * NotifyFragment maps one onto the other by position.
 */
enum class TargetTypeCode {
    /**
     * The names themselves are the codes. Renaming one changes what is tracked; reordering breaks
     * the positional match.
     */
    sale_page, partial_pickup_history, partial_pickup_list, subscription_order, coupon, coupon_list
}
