/*
 * Turns a URL string containing /ref/<ref path id>/coupon/<digits> into a coupon detail route;
 * matches and resolveRoute share one case-insensitive pattern, built once from AppConfig when the
 * object initializes.
 */
package com.torlanix.module.coupon.router

import android.content.Context
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.service.UrlDeterminer
import cart.AddToCartSource
import app.core.base.config.AppConfig
import w3.matchesRegex

object ShopCouponDetailRefUrlDeterminer : UrlDeterminer() {
    override fun matches(target: Any): Boolean {
        return (target as String).matchesRegex(PATTERN)
    }

    override fun resolveRoute(target: Any, context: Context): RouteMeta? {
        val matcher = PATTERN.toPattern().matcher(target as String)
        // find() scans for the named group; without a match couponId stays null and the route is
        // built with id 0.
        val couponId = if (matcher.find()) matcher.group("couponId") else null
        return AddToCartSource.toCouponDetail(couponId?.toLong() ?: 0, false, 2)
    }

    /**
     * A /v2/official prefix and a trailing slash are both optional, so
     * ".../v2/official/ref/X/coupon/42/" and ".../ref/X/coupon/42" both capture 42, X being
     * getRefPathId().
     */
    private val PATTERN = ".*(?:/v2/official|)/ref/${AppConfig.HostConfig.getRefPathId()}/coupon/(?<couponId>\\d+)/?".toRegex(RegexOption.IGNORE_CASE)
}
