/*
 * Routes this shop's referral category links to the PX sale page list. isMatch needs a url, the
 * referral pattern and the PX flag, and getRouteMeta passes the digits after shopsalepagecategory
 * as the only fragment argument.
 */
package com.torlanix.router

import android.content.Context
import app.core.base.config.AppConfig
import cart.AddToCartSource
import com.torlanix.base.router.args.PxSalePageListMainFragmentArgs
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.service.UrlDeterminer
import regexhelper.GroupHelper
import routefactory.fragmentRoute
import utils.UriHelper

object PXSalePageListShopRefUrlDeterminer : UrlDeterminer() {
    /**
     * The shop id is fixed when the object loads, and the id is digits only, followed by at most
     * one slash.
     */
    private val shopSalePageCategoryPattern = Regex(
        ".*(?:/v2/official|)/ref/${AppConfig.getShopId()}/shopsalepagecategory/(?<id>\\d+)/?",
        RegexOption.IGNORE_CASE
    )

    override fun getRouteMeta(target: Any, context: Context): RouteMeta? {
        val stringTarget = target as String
        val id = GroupHelper.groupOrNull(shopSalePageCategoryPattern.toPattern().matcher(stringTarget), "id")
        // Digits past the Int range, such as 99999999999, give null here and so no route.
        val salePageCategoryId = id?.toIntOrNull()
        return salePageCategoryId?.let {
            AddToCartSource.fragmentRoute(
                "com.torlanix.base.router.args.PxSalePageListMainFragment",
                PxSalePageListMainFragmentArgs(it).toBundle()
            )
        }
    }

    override fun isMatch(target: Any): Boolean {
        val stringTarget = target as String
        return UriHelper.isUrl(stringTarget) &&
                UrlPatternMatcher.matches(stringTarget, shopSalePageCategoryPattern) &&
                AppConfig.isPxEnabled
    }
}
