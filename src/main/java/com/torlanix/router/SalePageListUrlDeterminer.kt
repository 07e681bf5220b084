/*
 * Routes sale-page category URLs to the sale page list screen. isMatch accepts a valid URL with a
 * numeric salepagecategory path segment, unless app config disables the list. getRouteMeta then
 * takes the category id from the raw URL and the list mode and sort option from a normalized,
 * cleaned copy. It takes filter tags, prices, pay and shipping values from a URL-decoded copy and
 * packs everything into SalePageListFragmentArgs, or returns null when no integer id can be read.
 */
package com.torlanix.router

import android.content.Context
import android.net.Uri
import android.util.Log
import com.torlanix.base.data.productfilter.SelectedItemTag
import com.torlanix.base.router.args.SalePageListFragmentArgs
import com.torlanix.base.utils.CategoryType
import com.torlanix.base.utils.SalePageProductFilterArgument
import com.torlanix.module.coupon.router.RegexMatcherHelper
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.service.UrlDeterminer
import app.core.base.config.AppConfig
import cart.AddToCartSource
import routing.createRouteMeta
import app.shop.list.ListMode
import urlparser.SalePageUrlParser
import utils.StringUtils
import utils.UrlValidator
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.regex.Pattern

object SalePageListUrlDeterminer : UrlDeterminer() {

    override fun getRouteMeta(target: Any, context: Context): RouteMeta? {
        target as String
        val tempTarget = SalePageUrlParser.cleanUrl(StringUtils.normalizeUrl(target))

        // The filter query string is read from the decoded url
        val decodedTarget = try {
            // If decoding throws, the raw target is used, so filters are still read from it
            // instead of being lost.
            URLDecoder.decode(target, StandardCharsets.UTF_8.name())
        } catch (e: Exception) {
            Log.e("ShoppingUrlDeterminer", "Url String Decode error: $e", e)
            target
        }
        val filterTarget = SalePageUrlParser.cleanUrl(decodedTarget)

        // The id is matched against the raw target; toIntOrNull gives null for no match or a
        // number too large for Int, and the method then returns null without building a route.
        val salePageCategoryId = RegexMatcherHelper.getMatchedGroup(
            SALE_PAGE_CATEGORY_PATTERN.toPattern(), target, "matcher", "id"
        )?.toIntOrNull()

        val data = Uri.parse(tempTarget)
        // m must equal one of the lowercased ListMode strings exactly; any other value, or no m
        // parameter, leaves mode null.
        val mode = data?.getQueryParameter("m")?.let { mString ->
            when (mString) {
                ListMode.Big.toString().lowercase() -> ListMode.Big
                ListMode.List.toString().lowercase() -> ListMode.List
                ListMode.Small.toString().lowercase() -> ListMode.Small
                else -> null
            }
        }

        val urlOption = SalePageUrlParser.parseUrlOption(tempTarget)

        // tags is a comma list of group::value pairs, and each entry is tried with the pattern:
        // for tags=color::red,size the entry color::red becomes SelectedItemTag(color, red) and
        // size is dropped. Missing price, pay or shipping parameters become empty strings.
        val filterArgument = Uri.parse(filterTarget)?.let { uri ->
            val tags = uri.getQueryParameter("tags")?.split(",") ?: emptyList()
            val minPrice = uri.getQueryParameter("minPrice") ?: ""
            val maxPrice = uri.getQueryParameter("maxPrice") ?: ""
            val payType = uri.getQueryParameter("payType") ?: ""
            val shippingType = uri.getQueryParameter("shippingType") ?: ""
            SalePageProductFilterArgument(
                tags.mapNotNull { tag ->
                    val matched = Pattern.compile("(\\w+)::(\\w+)").matcher(tag)
                    if (matched.find() && matched.group(1) != null && matched.group(2) != null) {
                        SelectedItemTag(matched.group(1) ?: "", matched.group(2) ?: "")
                    } else {
                        null
                    }
                }, minPrice, maxPrice, payType, shippingType
            )
        } ?: SalePageProductFilterArgument()

        return salePageCategoryId?.let {
            AddToCartSource.createRouteMeta(
                "com.torlanix.base.router.args.SalePageListFragment",
                SalePageListFragmentArgs(
                    historyMode = false,
                    categoryId = it.toInt(),
                    categoryType = CategoryType.Shop,
                    listMode = mode,
                    orderBy = urlOption?.orderType,
                    filterArguments = filterArgument
                ).toBundle()
            )
        }
    }

    /**
     * All three checks must pass, so app config can turn this route off even for URLs that match.
     */
    override fun isMatch(target: Any): Boolean {
        target as String
        return UrlValidator.isValidUrl(target) && UrlPatternMatcher.matches(target, SALE_PAGE_CATEGORY_PATTERN) && !AppConfig.isSalePageListDisabled()
    }

    /**
     * Case-insensitive, and the digits after /salepagecategory/ must end the URL or be followed by
     * / or ?. So .../SalePageCategory/42?m=big yields id 42, but .../salepagecategory/42abc does
     * not match.
     */
    @JvmField
    val SALE_PAGE_CATEGORY_PATTERN = Regex(".*/salepagecategory/(?<id>\\d+)(?:[/?].*|)", RegexOption.IGNORE_CASE)
}
