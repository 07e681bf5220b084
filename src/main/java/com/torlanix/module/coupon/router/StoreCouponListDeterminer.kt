/*
 * Routes any NotifyMessage whose TargetType maps to NotifyTargetType.CouponList to the coupon main
 * screen with fixed "list" and "Coupon" arguments, ignoring the message's other fields.
 */
package com.torlanix.module.coupon.router

import android.content.Context
import com.torlanix.data.model.NotifyMessage
import com.torlanix.nineyirouter.RouteMeta
import cart.AddToCartSource
import determiner.RouteDeterminer
import notifytarget.NotifyTargetType
import kotlin.reflect.KClass

internal object StoreCouponListDeterminer : RouteDeterminer() {
    override fun targetClass(): KClass<*> {
        return NotifyMessage::class
    }

    override fun matches(target: Any): Boolean {
        return NotifyTargetType.from((target as NotifyMessage).TargetType) == NotifyTargetType.CouponList
    }

    /**
     * Unlike the coupon detail determiner this never returns null, since the route needs no data
     * from the message.
     */
    override fun resolveRoute(target: Any, context: Context): RouteMeta {
        return AddToCartSource.toCouponMain("list", "Coupon")
    }
}
