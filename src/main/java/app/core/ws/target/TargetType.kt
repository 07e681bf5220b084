package app.core.ws.target

/**
 * What a push message or a ref-scheme link names (NotifyMessage.TargetType): UrlResolver opens
 * each; the payment and sign-in returns take their link from the url parameter.
 */
enum class TargetType {
    MessageCenter, BrandList, MallList, Promotion, Survey, AppView, Home, PXBridgeRedirect, ShortURL, StoreHome,
    Coupon, StoreCouponList, Article, Video, Album, ThreeParams, AppWeb, FiveParams, InvoiceDetail, Ecoupon,
    MyEcouponList, EcouponList, HotSaleDaily, CustomUrl, ShopProductSearch, ArticleList, VideoList, AlbumList,
    Promotion2016, PromotionList2016, Activity, RewardPointPage, CategoryStore, ShopVIP, ShopVIPPoint, RegularOrder,
    ExternalRedirect, HiddenSalePage, HiddenPage, Promotion2017, FileDownload, MyCard, NotificationCenter,
    TWQRCode_Coupon, TWQRCode_eCoupon, TWQRCode_Promotion, TWQRCode_MobileOrder, TWQRCode_Error, JKO,
    StoreGiftCardList, STORE_CATALOG, LinePayCancel, LinePayConfirm, PXPayConfirm, PXPayCancel, PayChannelReturn,
    ThirdPartyAuth;

    companion object {
        /**
         * Matches a constant's name ignoring case, so "home" gives Home. Null or an unknown name
         * gives null. Renaming a constant changes which strings match it.
         */
        @JvmStatic
        fun from(value: String?): TargetType? = values().firstOrNull { it.name.equals(value, true) }
    }
}
