/*
 * Turns a backend Coupon into the ticket view's CouponInfo, which holds a TextInfo with the texts,
 * style and countdown, and a ButtonInfo chosen by where now falls against the coupon's using
 * period. The helper's fixed CouponType sets the ticket kind for every coupon it converts, and its
 * Context resolves the string resources.
 */
package v8

import android.content.Context
import app.core.StringResources
import com.torlanix.data.model.ecoupon.v2.Coupon
import com.torlanix.data.model.ecoupon.v2.CouponDiscountType
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.module.coupon.ui.view.ticket.ButtonStyle
import com.torlanix.module.coupon.ui.view.ticket.CountdownType
import com.torlanix.module.coupon.ui.view.ticket.TextStyle
import com.torlanix.module.coupon.ui.view.ticket.CouponType as TicketType
import couponinfo.ButtonInfo
import couponinfo.CouponInfo
import couponinfo.DateTimeInfo
import couponinfo.TextInfo

/**
 * A member's coupon as its ticket shows it: before its using period it waits (no button, the start
 * as a hint), during it the ticket counts down to its end with a Use button, after it it is greyed.
 */
class CouponHelper(private val context: Context, private val type: CouponType) {
    fun couponInfo(coupon: Coupon, now: Long = System.currentTimeMillis()): CouponInfo {
        // A missing start counts as 0, so now < start is false and the coupon counts as started. A
        // missing end leaves ended false, so such a coupon is never greyed.
        val start = coupon.usingStartDateTime?.timeLong ?: 0L
        val end = coupon.usingEndDateTime?.timeLong
        // The comparison is strictly after, so the coupon is still usable at the end instant. With
        // end 1000, now 1000 gives false and now 1001 gives true.
        val ended = end != null && now > end
        // The tag is online only when isOnline is true and isOffline is not, and store only in the
        // reverse case. Both true, both false or nulls give everywhere.
        val textInfo = TextInfo(
            textStyle = if (ended) TextStyle.Disable else TextStyle.Normal,
            couponType = when (type) {
                CouponType.ECoupon -> TicketType.Ticket
                CouponType.Gift -> TicketType.Gift
                CouponType.ShippingCoupon -> TicketType.Trunk
            },
            typeText = coupon.eCouponCustomName,
            tagText = context.getString(
                if (coupon.isOnline == true && coupon.isOffline != true) StringResources.coupon_tag_online
                else if (coupon.isOffline == true && coupon.isOnline != true) StringResources.coupon_tag_store
                else StringResources.coupon_tag_everywhere
            ),
            priceTitle = when (coupon.discountType) {
                // toPlainString writes the amount without exponent notation, so a price held as
                // 1E+2 shows as NT$100.
                CouponDiscountType.ByPrice -> "NT$" + coupon.discountPrice?.toPlainString()
                CouponDiscountType.ByPercent -> coupon.discountPercent?.toPlainString() + "%"
                else -> null
            },
            title = coupon.displayText,
            subTitle = coupon.priceThreshold?.takeIf { it.signum() > 0 }?.let {
                // Only a threshold above zero gets the minimum-price subtitle. Zero, a negative
                // value or null leave subTitle null.
                context.getString(StringResources.coupon_min_price, it.toPlainString())
            },
            memberLevel = coupon.memberTierList?.mapNotNull { it.name }?.takeIf { it.isNotEmpty() }?.joinToString(),
            dateTime = DateTimeInfo(end, CountdownType.Use),
            imageUrl = coupon.imageUrl
        )
        // The order decides overlapping cases, and an ended coupon is expired before its start is
        // looked at. With start 100 and end 200, now 50 gives the not-started hint, 150 and 200
        // give Use, and 201 gives the expired button.
        val buttonInfo = when {
            ended -> ButtonInfo(ButtonStyle.SolidDisable, context.getString(StringResources.coupon_button_expired))
            now < start -> ButtonInfo(ButtonStyle.ActionHint, context.getString(StringResources.coupon_hint_not_started))
            else -> ButtonInfo(ButtonStyle.Solid, context.getString(StringResources.coupon_button_use))
        }
        return CouponInfo(textInfo, buttonInfo)
    }
}
