/*
 * Declares suspend Retrofit GET calls for city areas, store locations and a sale page's info. Each
 * returns a Retrofit Response rather than the bare body, so an HTTP error status comes back as a
 * value that the caller checks with isSuccessful, instead of being thrown.
 */
package com.torlanix.retrofit.apiservice

import com.torlanix.data.model.newo2o.CityAreaListRoot
import com.torlanix.data.model.newo2o.LocationListByCityRoot
import com.torlanix.data.model.newo2o.LocationListBySearch
import com.torlanix.data.model.newo2o.LocationListRoot
import com.torlanix.data.model.salepagev2info.SalePageV2Info
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The CDN's store lists (coroutines), used through TorlaNixApiClientCoroutines. */
interface CdnServiceKt {
    @GET("cdn/o2o/city-area-list")
    suspend fun getCityAreaList(@Query("shopId") shopId: Int): Response<CityAreaListRoot>

    /**
     * A null latitude, longitude or isOpen is left out of the query, so the call can be made
     * without a position.
     */
    @GET("cdn/o2o/location-list")
    suspend fun getLocationList(
        @Query("shopId") shopId: Int, @Query("lat") latitude: Double?, @Query("lng") longitude: Double?,
        @Query("isOpen") isOpen: Boolean?
    ): Response<LocationListRoot>

    /**
     * offset and count select a page of the area's locations.
     */
    @GET("cdn/o2o/location-list-by-area")
    suspend fun getLocationListByArea(
        @Query("shopId") shopId: Int, @Query("areaId") areaId: Int, @Query("offset") offset: Int, @Query("count") count: Int
    ): Response<LocationListByCityRoot>

    /**
     * startIndex and pageSize page through the results, and a null keyword is omitted from the
     * query.
     */
    @GET("cdn/o2o/location-list-by-search")
    suspend fun getLocationListBySearch(
        @Query("shopId") shopId: Int, @Query("keyword") keyword: String?, @Query("pageSize") pageSize: Int,
        @Query("startIndex") startIndex: Int, @Query("isOpen") isOpen: Boolean?
    ): Response<LocationListBySearch>

    /**
     * The Kotlin parameter availableLocationId goes out under the query name locationId.
     */
    @GET("cdn/salepage/v2-info")
    suspend fun getSalePageV2Info(
        @Query("shopId") shopId: Int, @Query("salePageId") salePageId: String, @Query("locationId") availableLocationId: Int,
        @Query("hash") hash: String, @Query("isOpen") isOpen: Boolean
    ): Response<SalePageV2Info>
}
