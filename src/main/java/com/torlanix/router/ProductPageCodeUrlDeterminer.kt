/*
 * Routes /salepage/index/ urls whose code is not a plain Int to the sale page opened by code, with
 * the url's secure flag from UrlTypeChecker. isMatch runs the pattern twice, once to match and
 * once to read the code, and getRouteMeta reads the code again to build the route.
 */
package com.torlanix.router

import android.content.Context
import cart.AddToCartSource
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.service.UrlDeterminer
import regexhelper.GroupHelper
import routefactory.salePageRouteByCode
import utils.UriHelper

object ProductPageCodeUrlDeterminer : UrlDeterminer() {
    /**
     * The code group stops at '/' or '?', and any later path segments or query are ignored.
     */
    private val codePattern = Regex(
        ".*/salepage/index/(?<code>[\\d\\S&&[^/?]]+)(?:[/?].*|)",
        RegexOption.IGNORE_CASE
    )

    override fun getRouteMeta(target: Any, context: Context): RouteMeta? {
        val url = target as String
        val code = GroupHelper.groupOrNull(codePattern.toPattern().matcher(url), "code")
        val isSecureUrl = UrlTypeChecker.isSecureUrl(url)
        return code?.let {
            AddToCartSource.salePageRouteByCode(
                it,
                isSecureUrl
            )
        }
    }

    override fun isMatch(target: Any): Boolean {
        val stringTarget = target as String
        return UriHelper.isUrl(stringTarget) && UrlPatternMatcher.matches(stringTarget, codePattern).let {
            if (it) {
                // Numeric codes are not handled here
                val code = GroupHelper.groupOrNull(codePattern.toPattern().matcher(stringTarget), "code")
                // So .../salepage/index/AB-1/x gives AB-1 and matches, while
                // .../salepage/index/123 fits the id-based pattern in ProductPageUrlDeterminer.
                code != null && code.toIntOrNull() == null
            } else {
                false
            }
        }
    }
}
