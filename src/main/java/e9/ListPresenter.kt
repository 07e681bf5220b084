package e9

import com.torlanix.data.model.ecoupon.v2.Coupon
import com.torlanix.module.coupon.ui.view.ticket.CouponTicketView
import r3.ViewCache
import v8.CouponHelper
import v8.CouponManager
import v8.ListHelper

/** Fills a ticket for a coupon of the list; a tap on the ticket or its button opens the coupon. */
class ListPresenter(
    private val couponManager: CouponManager,
    private val adapter: CouponAdapter,
    private val viewCache: ViewCache,
    private val isSelectMode: Boolean,
    private val listHelper: ListHelper,
    private val couponHelper: CouponHelper
) {
    fun bind(ticket: CouponTicketView, coupon: Coupon, selectMode: Boolean) {
        ticket.setup(couponHelper.couponInfo(coupon))
        // A coupon without an id opens nothing. The same action serves the ticket and its button.
        val open = { coupon.couponId?.let { listHelper.openDetail(ticket.context, it) } ?: Unit }
        ticket.setOnTicketClick(open)
        ticket.setOnButtonClick(open)
    }
}
