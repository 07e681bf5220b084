/*
 * Routes /salepage/index/ urls with a numeric id to the sale page opened by id, along with the
 * url's secure flag from UrlTypeChecker; ids that do not fit an Int pass isMatch but get no route.
 */
package com.torlanix.router

import android.content.Context
import cart.AddToCartSource
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.service.UrlDeterminer
import regexhelper.GroupHelper
import routefactory.salePageRouteById
import utils.UriHelper

object ProductPageUrlDeterminer : UrlDeterminer() {
    /**
     * After the digits only the end or a '/' may follow, so .../salepage/index/123/abc gives 123.
     */
    private val pagePattern = Regex(
        ".*/salepage/index/(?<id>\\d+)(?:/.*|)",
        RegexOption.IGNORE_CASE
    )

    override fun getRouteMeta(target: Any, context: Context): RouteMeta? {
        val url = target as String
        val id = GroupHelper.groupOrNull(pagePattern.toPattern().matcher(url), "id")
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
        return UriHelper.isUrl(stringTarget) && UrlPatternMatcher.matches(stringTarget, pagePattern)
    }
}
