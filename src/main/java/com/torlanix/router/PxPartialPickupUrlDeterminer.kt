/*
 * Opens partial pickup relay urls in the PX web fragment with controls. isMatch needs a url whose
 * path has /v2/partialpickup/ followed by receiverelay or redirectrelay, and getRouteMeta parses
 * nothing and hands the whole url to PxWebFragmentArgs.
 */
package com.torlanix.router

import android.content.Context
import com.torlanix.base.router.args.PxWebFragmentArgs
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.service.UrlDeterminer
import routefactory.WebRouteFactory
import utils.UriHelper

internal object PxPartialPickupUrlDeterminer : UrlDeterminer() {
    /**
     * Anything may follow the relay word, so redirectrelayX or a query also matches.
     */
    private val partialPickupPattern =
        Regex(
            ".*/v2/partialpickup/(receiverelay|redirectrelay).*",
            option = RegexOption.IGNORE_CASE
        )

    override fun getRouteMeta(target: Any, context: Context): RouteMeta? {
        val url = target as String
        return WebRouteFactory.createRouteMeta(
            "com.torlanix.base.router.args.PxWebWithControlFragment",
            PxWebFragmentArgs(url).toBundle()
        )
    }

    override fun isMatch(target: Any): Boolean {
        val stringTarget = target as String
        return UriHelper.isUrl(stringTarget) && UrlPatternMatcher.matches(stringTarget, partialPickupPattern)
    }
}
