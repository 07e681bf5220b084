/*
 * Enumerates the linkable pages; UrlBuilder.buildUrl maps each constant to one URL path and query.
 */
package app.share.url

enum class PageType {
    Home,
    SalePage,
    SalePageShare,
    SalePageShareFb,
    SalePageList,
    ECouponDetail,
    CouponDetail,
    ActivityDetail,
    VideoInfoDetail,
    AlbumInfoDetail,
    ArticleInfoDetail
}
