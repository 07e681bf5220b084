/*
 * Routes this shop's referral sale page links that carry a non-numeric code to the sale page
 * opened by code. isMatch accepts only when the code group exists and does not parse as an Int,
 * and getRouteMeta reads the same group and passes it with the url's secure flag from
 * UrlTypeChecker.
 */
package com.torlanix.router

import android.content.Context
import app.core.base.config.AppConfig
import cart.AddToCartSource
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.service.UrlDeterminer
import regexhelper.GroupHelper
import routefactory.salePageRouteByCode
import utils.UriHelper

object ProductPageCodeRefUrlDeterminer : UrlDeterminer() {
    /**
     * The code group stops at '/' or '?' (a query is ignored), and the shop id is fixed when the
     * object loads.
     */
    private val codeRefPattern = Regex(
        ".*(?:/v2/official|)/ref/${AppConfig.getShopId()}/salepage/(?<code>[\\d\\S&&[^/?]]+)/?(?:\\?.*|)",
        RegexOption.IGNORE_CASE
    )

    override fun getRouteMeta(target: Any, context: Context): RouteMeta? {
        val url = target as String
        val code = GroupHelper.groupOrNull(codeRefPattern.toPattern().matcher(url), "code")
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
        return UriHelper.isUrl(stringTarget) && UrlPatternMatcher.matches(stringTarget, codeRefPattern).let {
            if (it) {
                // Numeric codes are not handled here
                val code = GroupHelper.groupOrNull(codeRefPattern.toPattern().matcher(stringTarget), "code")
                // For example, code A12 passes, 123 is rejected, and 99999999999 passes because it
                // overflows Int; digit-only ids fit the pattern in ProductPageRefUrlDeterminer.
                code != null && code.toIntOrNull() == null
            } else {
                false
            }
        }
    }
}
