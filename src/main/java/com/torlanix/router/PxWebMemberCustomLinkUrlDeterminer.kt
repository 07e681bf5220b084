/*
 * Opens member custom link relay urls in the PX web fragment with controls, but only for this shop
 * on the PX platform. isMatch checks just the path pattern, and getRouteMeta reads the shopId
 * query value and returns null when it is absent or fails the check.
 */
package com.torlanix.router

import android.content.Context
import android.net.Uri
import app.core.base.config.AppConfig
import app.config.PlatformType
import com.torlanix.base.router.args.PxWebFragmentArgs
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.service.UrlDeterminer
import routefactory.WebRouteFactory
import utils.UriHelper

internal object PxWebMemberCustomLinkUrlDeterminer : UrlDeterminer() {
    private val customLinkPattern =
        Regex(
            ".*/v2/vipmember/customlinkrelay.*",
            option = RegexOption.IGNORE_CASE
        )

    override fun getRouteMeta(target: Any, context: Context): RouteMeta? {
        val url = target as String
        // The key is looked up exactly as written, so a query that spells it shopid yields null
        // and no route.
        val queryShopId = Uri.parse(url).getQueryParameter("shopId")
        return queryShopId?.let {
            // The web view opens only when the id is a number equal to this shop's and the
            // platform is PX.
            val isPxShop = AppConfig.getShopId() == queryShopId.toIntOrNull() &&
                AppConfig.platform == PlatformType.PX
            if (isPxShop) {
                // The full url, query included, goes to the web fragment.
                WebRouteFactory.createRouteMeta(
                    "com.torlanix.base.router.args.PxWebWithControlFragment",
                    PxWebFragmentArgs(url).toBundle()
                )
            } else {
                null
            }
        }
    }

    override fun isMatch(target: Any): Boolean {
        val stringTarget = target as String
        return UriHelper.isUrl(stringTarget) && UrlPatternMatcher.matches(stringTarget, customLinkPattern)
    }
}
