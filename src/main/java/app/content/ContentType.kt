/*
 * Declaration order fixes each ordinal, so inserting a constant shifts the ordinals of every
 * constant after it.
 */
package app.content

/** What a layout template opens (LayoutTargetInfo.targetType). */
enum class ContentType {
    Hyperlink, StoreHome, SalePage, MallList, BrandList, Coupon, Article, Video, Album, ShopHome, CustomUrl,
    OfficialWeb, Promotion2016, Activity, PromotionList2016, Ecoupon, EcouponList, HotSaleRanking,
    ProductCustomGroup, Promotion2017
}
