package com.torlanix.retrofit.api

import com.torlanix.data.model.newlbs.DONETLbsList
import com.torlanix.data.model.shopintroduction.ShopInformation
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

/** The shop's store services. */
interface ApiService {
    /** The shop's LBS campaign with its store locations, nearest first when the device's location is given. */
    @GET("webapi/lbs/list")
    fun getLbsList(
        @Query("shopId") shopId: Int,
        @Query("lat") latitude: Double?,
        @Query("lng") longitude: Double?
    ): Flowable<DONETLbsList>

    /** The shop's information tabs: introduction and supplier, shopping notice, customer service. */
    @GET("webapi/shop/information")
    fun getShopInformation(@Query("shopId") shopId: Int, @Query("shopKey") shopKey: String): Flowable<ShopInformation>
}
