package couponinfo

import com.torlanix.module.coupon.ui.view.ticket.ButtonStyle
import com.torlanix.module.coupon.ui.view.ticket.CountdownType
import com.torlanix.module.coupon.ui.view.ticket.CouponType
import com.torlanix.module.coupon.ui.view.ticket.TextStyle

/** What a coupon ticket shows: its texts and its button. */
data class CouponInfo(val textInfo: TextInfo, val buttonInfo: ButtonInfo)

/** The ticket's texts; a null text hides its line. */
data class TextInfo(
    val textStyle: TextStyle,
    val couponType: CouponType,
    val typeText: String?,
    val tagText: String?,
    val priceTitle: String?,
    val title: String?,
    val subTitle: String?,
    val memberLevel: String?,
    val dateTime: DateTimeInfo,
    val imageUrl: String?
)

/** The ticket's button, or the hint shown in its place. */
data class ButtonInfo(val style: ButtonStyle, val text: String?)

/** The time (epoch milliseconds) the ticket counts down to or shows, and what happens then. */
data class DateTimeInfo(val time: Long?, val countdownType: CountdownType?)
