package repository

import com.torlanix.data.model.promotion.PromotionTabResponse
import com.torlanix.retrofit.TorlaNixApiClient

/** The promotion list's tabs, from the backend. */
object PromotionTabRepository {
    suspend fun getPromotionTabs(shopId: Int): PromotionTabResponse =
        TorlaNixApiClient.promotionService.getPromotionTabs(shopId)
}
