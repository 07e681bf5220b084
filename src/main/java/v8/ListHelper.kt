package v8

import app.navigator.route.RouteFactory
import android.content.Context

/** Where a tapped coupon of the list goes: its detail. */
class ListHelper {
    fun openDetail(context: Context, couponId: Long) {
        // Every coupon is opened with 0 as the second id and the same origin tag.
        RouteFactory.createEcouponRoute(couponId, 0L, "arg_from_other").navigate(context)
    }
}
