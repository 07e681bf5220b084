/*
 * Routes this shop's referral sale page links that have a numeric id to the sale page opened by
 * id, passing the url's secure flag from UrlTypeChecker. isMatch checks only the url and the
 * pattern, and getRouteMeta parses the id and returns null when it does not fit an Int.
 */
package com.torlanix.router

import android.content.Context
import app.core.base.config.AppConfig
import cart.AddToCartSource
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.service.UrlDeterminer
import regexhelper.GroupHelper
import routefactory.salePageRouteById
import utils.UriHelper

object ProductPageRefUrlDeterminer : UrlDeterminer() {
    /**
     * The shop id is fixed when the object loads; after the digits only one optional '/' may
     * follow, with no query tail.
     */
    private val refPattern = Regex(
        ".*(?:/v2/official|)/ref/${AppConfig.getShopId()}/salepage/(?<id>\\d+)/?",
        RegexOption.IGNORE_CASE
    )

    override fun getRouteMeta(target: Any, context: Context): RouteMeta? {
        val url = target as String
        val id = GroupHelper.groupOrNull(refPattern.toPattern().matcher(url), "id")
        val salePageId = id?.toIntOrNull()
        val isSecureUrl = UrlTypeChecker.isSecureUrl(url)
        return if (salePageId != null) {
            AddToCartSource.salePageRouteById(
                salePageId,
                isSecureUrl
            )
        } else {
            null
        }
    }

    override fun isMatch(target: Any): Boolean {
        val stringTarget = target as String
        return UriHelper.isUrl(stringTarget) && UrlPatternMatcher.matches(stringTarget, refPattern)
    }
}
