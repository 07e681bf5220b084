/*
 * Routes a NotifyMessage whose TargetType maps to NotifyTargetType.Coupon to a coupon detail
 * route, reading the coupon id from the message's CustomField1 text.
 */
package com.torlanix.module.coupon.router

import android.content.Context
import com.torlanix.data.model.NotifyMessage
import com.torlanix.nineyirouter.RouteMeta
import cart.AddToCartSource
import determiner.RouteDeterminer
import notifytarget.NotifyTargetType
import kotlin.reflect.KClass

internal object ShopCouponDetailDeterminer : RouteDeterminer() {
    override fun targetClass(): KClass<*> {
        return NotifyMessage::class
    }

    override fun matches(target: Any): Boolean {
        // The unchecked cast throws ClassCastException for any target that is not a NotifyMessage,
        // so this determiner depends on receiving objects of targetClass().
        return NotifyTargetType.from((target as NotifyMessage).TargetType) == NotifyTargetType.Coupon
    }

    override fun resolveRoute(target: Any, context: Context): RouteMeta? {
        // Whitespace is trimmed before parsing, so " 123 " gives 123; "abc" or an empty field
        // gives null, and then no route is returned.
        val couponId = (target as NotifyMessage).CustomField1.trim().toLongOrNull()
        return couponId?.let {
            AddToCartSource.toCouponDetail(it, false, 2)
        }
    }
}
