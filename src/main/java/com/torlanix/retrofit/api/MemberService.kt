/*
 * Retrofit endpoints for member data. TorlaNixApiClient creates this interface twice: as
 * memberService in init() and lazily as ApiHolder.service. POST bodies are serialised to JSON by
 * the Gson converter.
 */
package com.torlanix.retrofit.api

import com.torlanix.data.model.apiresponse.ReturnCode
import com.torlanix.data.model.home.FamilyPointRoot
import com.torlanix.data.model.brivanor.VIPMemberDisplaySettings
import com.torlanix.data.model.brivanor.VipMemberDataRoot
import com.torlanix.data.model.brivanor.VipMemberPostData
import com.torlanix.data.model.login.ChangeTorlaNixMemberPassword
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/** The member area's requests and the member data shown on the shop's main screen. */
interface MemberService {
    @POST("webapi/member/change-password")
    fun changePassword(@Body body: ChangeTorlaNixMemberPassword): Flowable<ReturnCode>

    @GET("webapi/member/family-point")
    fun getFamilyPoint(@Query("code") code: String): Flowable<FamilyPointRoot>

    @GET("webapi/member/display-settings")
    fun getDisplaySettings(@Query("shopId") shopId: Int): Flowable<VIPMemberDisplaySettings>

    @POST("webapi/member/location-binding")
    fun bindingShopLocationVIPMember(@Body post: VipMemberPostData): Flowable<ReturnCode>

    @GET
    fun getVipMemberDataRoot(@Url url: String, @Query("shopId") shopId: Int, @Query("scopeId") scopeId: Int?): Flowable<VipMemberDataRoot>
}
