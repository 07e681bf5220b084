/*
 * Retrofit interface that declares the coupon endpoints as suspend calls, each returning the raw
 * Response so that callers check success and read the body themselves. The older ECoupon endpoints
 * pass their inputs as query parameters, while the CouponV2 member list, status list and location
 * calls take request bodies. Several paths carry fixed query values such as source, which Retrofit
 * merges with the annotated parameters.
 */
package com.torlanix.retrofit.apiservice

import com.torlanix.data.model.ecoupon.CampaignMemberBarcode
import com.torlanix.data.model.ecoupon.ECouponFirstDownloadByECouponId
import com.torlanix.data.model.ecoupon.ECouponIncludeDetail
import com.torlanix.data.model.ecoupon.ECouponStatusList
import com.torlanix.data.model.ecoupon.ECouponStatusListBody
import com.torlanix.data.model.ecoupon.ECouponVerify
import com.torlanix.data.model.ecoupon.MemberCouponSetupReturnData
import com.torlanix.data.model.ecoupon.v2.CouponAvailabilityResponse
import com.torlanix.data.model.ecoupon.v2.CouponFilterSettingResponse
import com.torlanix.data.model.ecoupon.v2.CouponListResponse
import com.torlanix.data.model.ecoupon.v2.MemberCouponRequest
import com.torlanix.data.model.ecoupon.v2.MemberCouponResponse
import com.torlanix.data.model.newo2o.LocationDetailListRequest
import com.torlanix.data.model.newo2o.LocationDetailListResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Query parameter names differ in casing between endpoints, such as ECouponId for Verify and
 * eCouponId for first download, and Retrofit sends each exactly as written in its annotation.
 */
interface ECouponServiceKt {
    /**
     * Get member ecoupon status list.
     *
     * @param body Request body.
     */
    @POST("/Webapi/ECoupon/GetMemberECouponStatusList/")
    suspend fun getMemberECouponStatusList(
        @Body body: ECouponStatusListBody,
    ): Response<ECouponStatusList>

    /**
     * Retrofit appends id, eCouponSlaveId and SupportVersion after the fixed source value already
     * in the path.
     */
    @GET("/WebApi/ECoupon/GetECouponDetail?source=AndroidApp")
    suspend fun getECouponDetail(
        @Query("id") eCouponId: Long,
        @Query("eCouponSlaveId") slaveId: Long,
        @Query("SupportVersion") supportVersion: Int,
    ): Response<ECouponIncludeDetail>

    /**
     * Get user can use store locations for ecoupon.
     *
     * @param request Request body.
     * @return [LocationDetailListResponse]
     */
    @POST("/webapi/LocationV2/GetLocationDetailList")
    suspend fun getLocationDetailList(
        @Body request: LocationDetailListRequest,
    ): Response<LocationDetailListResponse>

    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's path
     * instead of from the host root.
     */
    @POST("WebAPI/ECoupon/Verify?source=AndroidApp&device=Mobile")
    suspend fun setECouponVerify(
        @Query("ShopId") shopId: Int,
        @Query("ECouponId") ecouponId: Long,
        @Query("eCouponSlaveId") slaveId: Long,
        @Query("appVer") appVer: String,
    ): Response<ECouponVerify>

    /**
     * @return [MemberCouponSetupReturnData]
     */
    @POST("/WebApi/ECoupon/SetMemberECouponByECouponId?source=AndroidApp")
    suspend fun setMemberECouponByECouponId(
        @Query("ECouponId") couponId: Long,
        @Query("GUID") guid: String,
        @Query("SupportVersion") supportVersion: Int,
        @Query("ECouponType") eCouponType: String,
    ): Response<MemberCouponSetupReturnData>

    /**
     * The trailing slash is part of the path, and the coupon id and GUID travel in the query
     * string even though this is a POST with no body.
     */
    @POST("/WebApi/ECoupon/SetMemberFirstDownloadECouponByECouponId/")
    suspend fun setMemberFirstDownloadECouponByECouponId(
        @Query("eCouponId") couponId: Long,
        @Query("GUID") guid: String,
    ): Response<ECouponFirstDownloadByECouponId>

    /**
     * Retrofit omits null query values from the URL, so ecouponCustomId and catalogId act as
     * optional filters, while offset and limit page through the list.
     */
    @GET("/webapi/CouponV2/GetCouponList")
    suspend fun getCouponList(
        @Query("shopId") shopId: Int,
        @Query("supportVersion") supportVersion: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("typeDef") couponType: String,
        @Query("ecouponCustomId") ecouponCustomId: Long?,
        @Query("channel") channel: String,
        @Query("catalogId") catalogId: Long?,
        @Query("sort") sort: String,
    ): Response<CouponListResponse>

    /**
     * Only shopId varies, and the source value is fixed in the path.
     */
    @GET("/webapi/CouponV2/GetFilterSettings?source=AndroidApp")
    suspend fun getCouponFilterSettings(
        @Query("shopId") shopId: Int,
    ): Response<CouponFilterSettingResponse>

    /**
     * @return [CouponAvailabilityResponse]
     */
    @GET("/webapi/CouponV2/GetCouponAvailability?source=AndroidApp")
    suspend fun getCouponAvailability(
        @Query("shopId") shopId: Int,
        @Query("couponId") couponId: Long,
        @Query("typeDef") couponType: String,
    ): Response<CouponAvailabilityResponse>

    /**
     * @return [MemberCouponResponse]
     */
    @POST("/webapi/CouponV2/GetMemberCouponList")
    suspend fun getMemberCouponList(
        @Body request: MemberCouponRequest,
    ): Response<MemberCouponResponse>

    /**
     * Retrofit writes the Boolean as true or false in the query, and the Kotlin names eCouponId
     * and eCouponSlaveId map to the campaignId and campaignSlaveId parameters.
     */
    @POST("/webapi/ECoupon/GetCampaignMemberBarcode?source=AndroidApp")
    suspend fun getCampaignUsingBarcode(
        @Query("campaignType") campaignType: String,
        @Query("shopId") shopId: Int,
        @Query("campaignId") eCouponId: Long,
        @Query("campaignSlaveId") eCouponSlaveId: Long,
        @Query("SupportVersion") supportVersion: Int,
        @Query("IsForVerifyData") isToVerify: Boolean,
    ): Response<CampaignMemberBarcode>
}
