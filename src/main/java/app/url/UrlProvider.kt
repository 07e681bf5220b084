package app.url

import android.net.Uri
import app.core.base.config.AppConfig

/** The shop's web pages that the web screens load, on the shop's web host. */
object UrlProvider {
    private fun host(): String = AppConfig.apiHost.trimEnd('/')

    /** The shop's web home. */
    @JvmStatic
    fun defaultUrl(): String = "${host()}/v2/official?shopId=${AppConfig.getShopId()}"

    /** A paged web page: page id, then page number. */
    @JvmStatic
    fun pagedUrlFormat(): String = host() + "/v2/page/%1\$d?pageIndex=%2\$d"

    /** The member centre of the shop. */
    @JvmStatic
    fun memberUrl(shopId: Int): String = "${host()}/v2/vipmember?shopId=$shopId"

    /** The page that picks the store for a coupon, returning to url. */
    @JvmStatic
    fun couponStoreUrl(url: String): String = "${host()}/v2/ecoupon/selectstore?returnUrl=${Uri.encode(url)}"

    /** A detail page named by three values: kind, id and sub id. */
    @JvmStatic
    fun shortDetailUrlFormat(): String = host() + "/v2/%1\$s/detail/%2\$s/%3\$s"

    /** A detail page named by five values: kind, id, sub id, type and source. */
    @JvmStatic
    fun longDetailUrlFormat(): String = host() + "/v2/%1\$s/detail/%2\$s/%3\$s?type=%4\$s&source=%5\$s"
}
