/*
 * Declares Retrofit calls for notification registration, push tokens, VIP member data and shop
 * settings, each returning a Flowable. The POST calls are form-encoded, so their fields travel in
 * the request body rather than in the URL.
 */
package com.torlanix.retrofit.api

import app.core.api.model.startup.WelcomeDataBundle
import com.torlanix.data.model.apiresponse.ReturnCode
import com.torlanix.data.model.brivanor.VipMemberDataRoot
import io.reactivex.Flowable
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Device registration, push tokens, member data and shop settings. */
interface WebApiService {
    /**
     * Each map entry becomes one form field, so the caller decides which field names are sent.
     */
    @FormUrlEncoded
    @POST("webapi/notify/register")
    fun getNotifyRegisterRequest(@FieldMap fields: Map<String, String>): Flowable<ReturnCode>

    /**
     * Any null field is left out of the form body rather than sent empty; the same holds for
     * registerPushToken.
     */
    @FormUrlEncoded
    @POST("webapi/notify/update-token")
    fun updateNotifyToken(
        @Field("guid") guid: String?,
        @Field("token") token: String?,
        @Field("advertisingId") advertisingId: String?,
        @Field("appVer") appVer: String?
    ): Flowable<ReturnCode>

    @FormUrlEncoded
    @POST("webapi/notify/push-token")
    fun registerPushToken(
        @Field("guid") guid: String?,
        @Field("token") token: String?,
        @Field("advertisingId") advertisingId: String?,
        @Field("shopId") shopId: String?
    ): Flowable<ReturnCode>

    /**
     * A null scopeId is dropped from the query.
     */
    @GET("webapi/member/vip-data")
    fun getVipMemberData(@Query("shopId") shopId: Int, @Query("scopeId") scopeId: Int?): Flowable<VipMemberDataRoot>

    /**
     * isMember is sent as true or false in the query.
     */
    @GET("webapi/shop/settings")
    fun getShopSettings(@Query("isMember") isMember: Boolean): Flowable<WelcomeDataBundle>
}
