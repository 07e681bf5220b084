/*
 * Builds absolute https share links for app pages from a PageType and a numeric id. buildUrl first
 * picks the host from AppConfig, then appends a page path chosen by type. Sale page paths carry
 * the shop id, and shared pages add tracking parameters whose campaign is a localized string read
 * through the application context. detailPath supplies the common path shape for video, album and
 * article pages.
 */
package app.share.url

import android.content.Context
import app.core.TorlaNixApp
import app.core.StringResources
import app.core.base.config.AppConfig

class UrlBuilder {

    /**
     * Resolved on first access, so only the cases that read a campaign string touch the
     * application.
     */
    val context: Context by lazy {
        TorlaNixApp.application
    }

    /**
     * For example, SalePage with id 42 gives the host prefix followed by SalePage/Index/42?shopId=
     * and the configured shop id.
     */
    fun buildUrl(type: PageType, id: Long): String {
        // a configured custom domain takes precedence over the default one
        val mainUrl = if (AppConfig.instance.getCustomDomain().isNotEmpty())
            "https://${AppConfig.instance.getCustomDomain()}/"
        else
            "https://${AppConfig.instance.getDefaultDomain()}/"

        // The when is exhaustive over PageType, so a new constant will not compile until it gets a
        // path here.
        val pageUrl = when (type) {
            PageType.Home -> "v2/official"
            PageType.SalePage -> "SalePage/Index/$id?shopId=${AppConfig.instance.getShopId()}"
            // The campaign is the localized sale-page label followed by [-id], so id 42 ends in
            // [-42].
            PageType.SalePageShare -> "SalePage/Index/$id" +
                    "?shopId=${AppConfig.instance.getShopId()}" +
                    "&utm_source=app_sharing" +
                    "&utm_medium=cpc" +
                    "&utm_campaign=${context.getString(StringResources.fa_sale_page)}[-$id]"
            // Identical to SalePageShare except that utm_medium is fb_sharing instead of cpc.
            PageType.SalePageShareFb -> "SalePage/Index/$id" +
                    "?shopId=${AppConfig.instance.getShopId()}" +
                    "&utm_source=app_sharing" +
                    "&utm_medium=fb_sharing" +
                    "&utm_campaign=${context.getString(StringResources.fa_sale_page)}[-$id]"
            PageType.SalePageList -> "v2/official/SalePageCategory/$id?shopId=${AppConfig.instance.getShopId()}"
            // Coupon and activity links carry no shopId; their query starts directly with the utm
            // parameters.
            PageType.ECouponDetail -> "V2/ECoupon/Detail/$id" +
                    "?utm_source=app_sharing" +
                    "&utm_medium=cpc" +
                    "&utm_campaign=${context.getString(StringResources.fa_e_coupon_detail)}[-$id]"
            PageType.CouponDetail -> "Coupon/Detail/$id" +
                    "?utm_source=app_sharing" +
                    "&utm_medium=cpc" +
                    "&utm_campaign=${context.getString(StringResources.fa_coupon_detail)}[-$id]"
            PageType.ActivityDetail -> "v2/activity/$id" +
                    "?utm_source=app_sharing" +
                    "&utm_medium=cpc" +
                    "&utm_campaign=${context.getString(StringResources.fa_activity)}[-$id]"
            // Detail pages for video, album and article have no query, so the link is just host
            // plus path.
            PageType.VideoInfoDetail -> detailPath("Video", id)
            PageType.AlbumInfoDetail -> detailPath("Album", id)
            PageType.ArticleInfoDetail -> detailPath("Article", id)
        }

        return mainUrl + pageUrl
    }

    /**
     * Joins base and id, so ("Video", 7) gives Video/Detail/7; there is no leading slash because
     * the host prefix already ends with one.
     */
    fun detailPath(base: String, id: Long) =
        "$base/Detail/$id"
}
