package com.torlanix.router

import com.torlanix.module.coupon.router.ShopCouponDetailDeterminer
import com.torlanix.module.coupon.router.ShopCouponDetailRefUrlDeterminer
import com.torlanix.module.coupon.router.ShopCouponDetailUrlDeterminer
import com.torlanix.module.coupon.router.StoreCouponListDeterminer
import router.Router

/**
 * Registers the determiners with the router, in the order it asks them: the PX category lists
 * before the plain one. Their patterns take the shop id when first used, so this runs once
 * AppConfig has it.
 */
fun registerDeterminers() = Router.register(
    ProductPageUrlDeterminer, ProductPageCodeUrlDeterminer, ProductPageRefUrlDeterminer, ProductPageCodeRefUrlDeterminer,
    PXSalePageListShopRefUrlDeterminer, PXSalePageListUrlDeterminer, SalePageListUrlDeterminer, ProductBrandUrlDeterminer,
    PxPartialPickupUrlDeterminer, PxWebMemberCustomLinkUrlDeterminer, ShopCouponDetailUrlDeterminer,
    ShopCouponDetailRefUrlDeterminer, ProductPageNotifyDeterminer, PxWebNotifyDeterminer,
    SubscriptionOrderNotifyDeterminer, ShopCouponDetailDeterminer, StoreCouponListDeterminer, ProductPageLayoutDeterminer,
)
