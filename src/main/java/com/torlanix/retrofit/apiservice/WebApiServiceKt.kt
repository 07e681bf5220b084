/*
 * Declares two suspend Retrofit calls that return a Response, so a failing status is handed back
 * rather than thrown: a product's realtime sale page data, and a form-encoded POST carrying a
 * token, a city, a location and an isDelete flag.
 */
package com.torlanix.retrofit.apiservice

import com.torlanix.data.model.px.AvailableRetailStoreLocation
import com.torlanix.data.model.salepage.SalePageRealTimeData
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The web API's calls that the store picker makes (coroutines), through TorlaNixApiClientCoroutines. */
interface WebApiServiceKt {
    @GET("webapi/salepage/realtime")
    suspend fun getSalePageRealTimeData(@Query("productId") productId: Int): Response<SalePageRealTimeData>

    /**
     * A null locationId is omitted from the form body.
     */
    @FormUrlEncoded
    @POST("webapi/o2o/arrange-available-location")
    suspend fun arrangeAvailableLocation(
        @Field("token") token: String, @Field("cityId") cityId: Int, @Field("locationId") locationId: Int?,
        @Field("isDelete") isDelete: Boolean
    ): Response<AvailableRetailStoreLocation>
}
