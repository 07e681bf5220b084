package app.url

import android.net.Uri
import app.core.WsConfig

/** The shop's web pages that the web screens load, on the shop's web site (WsConfig). */
object UrlProvider {
    /** The shop's web home. */
    @JvmStatic
    fun defaultUrl(): String = WsConfig.toWebUrl("/v2/official")

    /** A paged web page: page id, then page number. */
    @JvmStatic
    fun pagedUrlFormat(): String = WsConfig.toWebUrl("/v2/page/%1\$d?pageIndex=%2\$d")

    /** The member centre of the shop. */
    @JvmStatic
    fun memberUrl(shopId: Int): String = WsConfig.toWebUrl("/v2/vipmember?shopId=$shopId")

    /** The page that picks the store for a coupon, returning to url. */
    @JvmStatic
    fun couponStoreUrl(url: String): String = WsConfig.toWebUrl("/v2/ecoupon/selectstore?returnUrl=${Uri.encode(url)}")

    /** A page named by three comma-separated values, as a push message's ThreeParams target. */
    @JvmStatic
    fun shortDetailUrlFormat(): String = WsConfig.getThreeParamUrlFormat()

    /** A page named by five comma-separated values, as a push message's FiveParams target. */
    @JvmStatic
    fun longDetailUrlFormat(): String = WsConfig.getFiveParamUrlFormat()
}
