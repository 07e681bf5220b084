package manager

import com.torlanix.data.model.promotion.PromotionDiscountResponse
import com.torlanix.retrofit.TorlaNixApiClient
import pagetype.PromotionPageType

/** The backend's promotion-list calls. */
class PromotionDataSource {
    /**
     * Every argument goes to the backend as given, and regionId may be null. The call suspends
     * until the answer comes.
     */
    suspend fun getPromotionDiscount(
        shopId: Int, tab: String, offset: Int, count: Int, category: String, source: String, regionId: String?
    ): PromotionDiscountResponse =
        TorlaNixApiClient.promotionService.getPromotionDiscount(shopId, tab, offset, count, category, source, regionId)
}

/** The promotions of the shop (and region) it is made for, one tab page at a time. */
class PromotionManager(private val shopId: Int, private val regionId: String?, private val dataSource: PromotionDataSource) {
    /** A region id given here replaces the manager's; pageType names the screen asking. */
    suspend fun getPromotionDiscount(
        tab: String, offset: Int, count: Int, category: String, source: String, regionId: String?, pageType: PromotionPageType
    ): PromotionDiscountResponse =
        dataSource.getPromotionDiscount(shopId, tab, offset, count, category, source, regionId ?: this.regionId)
}
