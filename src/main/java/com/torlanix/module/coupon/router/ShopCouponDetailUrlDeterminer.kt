/*
 * Turns a URL string containing /coupon/detail/<digits> into a coupon detail route, using one
 * case-insensitive pattern for both the match check and the id extraction.
 */
package com.torlanix.module.coupon.router

import android.content.Context
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.service.UrlDeterminer
import cart.AddToCartSource
import w3.matchesRegex

object ShopCouponDetailUrlDeterminer : UrlDeterminer() {
    override fun matches(target: Any): Boolean {
        return (target as String).matchesRegex(PATTERN)
    }

    override fun resolveRoute(target: Any, context: Context): RouteMeta? {
        val matcher = PATTERN.toPattern().matcher(target as String)
        // Without a match the id falls back to 0 rather than returning null.
        val couponId = if (matcher.find()) matcher.group("couponId") else null
        return AddToCartSource.toCouponDetail(couponId?.toLong() ?: 0, false, 2)
    }

    /**
     * Case is ignored and any text after the digits is allowed, so ".../Coupon/Detail/15/extra"
     * captures 15.
     */
    private val PATTERN = ".*/coupon/detail/(?<couponId>\\d+)(?:/.*|)".toRegex(RegexOption.IGNORE_CASE)
}
