/*
 * Declares the Retrofit calls for promotions, all keyed by the shop id: the tab list, one tab's
 * page of discounts and one promotion's detail. The two list calls suspend and return the decoded
 * body, while the detail call returns a Flowable that the caller subscribes to.
 */
package com.torlanix.retrofit.api

import com.torlanix.data.model.promotion.PromotionDetailResponse
import com.torlanix.data.model.promotion.PromotionDiscountResponse
import com.torlanix.data.model.promotion.PromotionTabResponse
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

/** The promotion list's tabs, a tab's promotions and a promotion's detail. */
interface PromotionService {
    @GET("webapi/promotion/tabs")
    suspend fun getPromotionTabs(@Query("shopId") shopId: Int): PromotionTabResponse

    /**
     * offset and limit page through the tab's discounts, and a null regionId is left out of the
     * query string.
     */
    @GET("webapi/promotion/discount")
    suspend fun getPromotionDiscount(
        @Query("shopId") shopId: Int,
        @Query("tab") tab: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("category") category: String,
        @Query("source") source: String,
        @Query("regionId") regionId: String?,
    ): PromotionDiscountResponse

    /**
     * Null regionId or source values are dropped from the query.
     */
    @GET("webapi/promotion/detail")
    fun getPromotionDetail(
        @Query("shopId") shopId: Int,
        @Query("promotionId") promotionId: Int,
        @Query("regionId") regionId: String?,
        @Query("source") source: String?,
    ): Flowable<PromotionDetailResponse>
}
