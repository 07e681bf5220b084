/*
 * Routes any url with a salepagecategory segment to the PX sale page list when PX is enabled.
 * getRouteMeta takes the id from the raw url but reads the order type and the PX category path
 * from a formatted, normalized copy, and all three go into the fragment arguments.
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
import salecategory.CategoryHelper
import utils.StringUtils
import utils.UriHelper

internal object PXSalePageListUrlDeterminer : UrlDeterminer() {
    /**
     * The id is digits, after which the url ends or goes on after a '/' or '?', so
     * .../salepagecategory/45?sort=1 yields 45.
     */
    private val salePageCategoryPattern = Regex(
        ".*/salepagecategory/(?<id>\\d+)(?:[/?].*|)",
        option = RegexOption.IGNORE_CASE
    )

    override fun getRouteMeta(target: Any, context: Context): RouteMeta? {
        val url = target as String
        val normalizeUrl = CategoryHelper.saleUrlNormalize(StringUtils.formatUrl(url))
        val id = GroupHelper.groupOrNull(salePageCategoryPattern.toPattern().matcher(url), "id")
        val salePageCategoryId = id?.toIntOrNull()
        // This is null when CategoryHelper finds no info, which leaves orderType null in the
        // arguments.
        val categoryInfo = CategoryHelper.getCategoryInfo(normalizeUrl)
        val pxCategoryPath = CategoryHelper.getPxCategoryPath(normalizeUrl)
        return salePageCategoryId?.let {
            AddToCartSource.fragmentRoute(
                "com.torlanix.base.router.args.PxSalePageListMainFragment",
                PxSalePageListMainFragmentArgs(it, categoryInfo?.orderType, pxCategoryPath).toBundle()
            )
        }
    }

    override fun isMatch(target: Any): Boolean {
        val url = target as String
        return UriHelper.isUrl(url) &&
                UrlPatternMatcher.matches(url, salePageCategoryPattern) &&
                AppConfig.isPxEnabled
    }
}
