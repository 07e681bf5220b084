/*
 * Declares two Retrofit GET calls for the shop, both keyed by shop id and returning a Flowable, so
 * no request is sent until a caller subscribes.
 */
package com.torlanix.retrofit.api

import com.torlanix.data.model.home.HomeLayoutRoot
import com.torlanix.data.model.shopinfo.ShopIntroduction
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

/** The shop's introduction and its home sections. */
interface ShopService {
    @GET("webapi/shop/introduction")
    fun getShopIntroduction(@Query("shopId") shopId: Int): Flowable<ShopIntroduction>

    @GET("webapi/shop/home-layout")
    fun getHomeLayout(@Query("shopId") shopId: Int): Flowable<HomeLayoutRoot>
}
