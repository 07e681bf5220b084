/*
 * Routes brand urls: a path segment after /v2/Brand opens that brand's sale page, and a bare
 * /v2/Brand opens the brand list. isMatch only checks for a url and the broad brand pattern, and
 * getRouteMeta then tries the narrower name pattern to choose which of the two routes to build.
 */
package com.torlanix.router

import android.content.Context
import android.net.Uri
import brandroute.brandSalePageRoute
import cart.AddToCartSource
import com.torlanix.base.router.args.brands.BrandSalePageArg
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.service.UrlDeterminer
import regexhelper.GroupHelper
import routefactory.fragmentRoute
import salecategory.CategoryHelper
import utils.StringUtils
import utils.UriHelper
import java.util.Locale

// 組出來的 samplePattern.
//
// SamplePageUrl|BrandListUrl
//  - .*/v2/Brand/(in: 品牌商名稱)(?:.*|)
//  - .*/v2/Brand(/.*|)
internal object ProductBrandUrlDeterminer : UrlDeterminer() {
    private val brandPattern = Regex(
        ".*/v2/Brand(/.*|)",
        option = RegexOption.IGNORE_CASE
    )

    override fun getRouteMeta(target: Any, context: Context): RouteMeta? {
        val url = target as String
        // The name stops at '?' or whitespace but may contain '/', so .../v2/Brand/abc/def?x=1
        // gives abc/def, while .../v2/Brand/ has no name and falls through to the brand list.
        val brandSalePageRegExp = Regex(
            ".*/v2/Brand/(?<name>[\\d\\S&&[^?]]+)(?:.*|)",
            RegexOption.IGNORE_CASE
        )
        val name = GroupHelper.groupOrNull(brandSalePageRegExp.toPattern().matcher(url), "name")
        return if (name != null) {
            val normalizedUrl = CategoryHelper.saleUrlNormalize(StringUtils.formatUrl(url))
            val orderType = CategoryHelper.getCategoryInfo(normalizedUrl)?.orderType
            // Query keys are matched case-insensitively by lowercasing the whole url
            val uri: Uri? = Uri.parse(normalizedUrl?.lowercase(Locale.ROOT))
            // Lowercasing also changes values, which leaves a numeric shopCategoryId as it was; a
            // missing or non-numeric one gives null, as orderType does without category info.
            val shopCategoryId = uri
                ?.getQueryParameter("shopCategoryId".lowercase(Locale.ROOT))
                ?.toIntOrNull()
            AddToCartSource.brandSalePageRoute(
                BrandSalePageArg(
                    name = name,
                    orderType = orderType,
                    shopCategoryId = shopCategoryId
                )
            )
        } else {
            AddToCartSource.fragmentRoute("com.torlanix.base.router.args.brands.BrandListFragment")
        }
    }

    override fun isMatch(target: Any): Boolean {
        val url = target as String
        return UriHelper.isUrl(url) && UrlPatternMatcher.matches(url, brandPattern)
    }
}
