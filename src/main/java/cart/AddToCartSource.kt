package cart

import android.os.Bundle
import com.torlanix.nineyirouter.RouteMeta

/**
 * Where the routes the determiners build come from; the route builders (routefactory,
 * brandroute, routing) hang off it.
 */
object AddToCartSource {
    /**
     * Java callers reach the object through this static field.
     */
    @JvmField
    val DEFAULT = this

    const val COUPON_DETAIL = "com.torlanix.module.coupon.ui.detail.CouponDetailActivity"
    const val COUPON_MAIN = "com.torlanix.module.coupon.ui.CouponMainActivity"

    /** The coupon's detail screen, opened from elsewhere or from the shopping cart. */
    fun toCouponDetail(couponId: Long, fromShoppingCart: Boolean, requestCode: Int): RouteMeta =
        RouteMeta(COUPON_DETAIL, Bundle().apply {
            putLong("couponId", couponId)
            // The slave id is always 0 on this route.
            putLong("slaveId", 0L)
            // The coupon screen tells a cart-opened detail apart by this exact string.
            putString("from", if (fromShoppingCart) "arg_from_shopping_cart_ecoupon" else "arg_from_other")
        }, requestCode)

    fun toCouponMain(tab: String, promotionType: String): RouteMeta =
        RouteMeta(COUPON_MAIN, Bundle().apply {
            putString("tab", tab)
            putString("promotionType", promotionType)
        })
}
