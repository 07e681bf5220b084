/*
 * Singleton facade over several Retrofit services for coupons, third-party login registration,
 * loyalty points, VIP display settings and referee records. Each service field is lateinit and
 * must be assigned at startup before any method here runs, or access throws
 * UninitializedPropertyAccessException. Every method forwards its arguments unchanged to one
 * service call and passes the resulting Flowable through SchedulersTransformer. Callers must
 * subscribe to the returned stream to trigger the request.
 */
package com.torlanix.base.api

import com.torlanix.data.model.apiresponse.ReturnCode
import com.torlanix.data.model.ecoupon.ECouponIncludeDetail
import com.torlanix.data.model.login.LoginThirdPartyReturnCode
import com.torlanix.data.model.brivanor.TotalBalancePointReturnCode
import com.torlanix.data.model.brivanor.VIPMemberDisplaySettings
import com.torlanix.data.model.referee.RefereeInsert
import com.torlanix.retrofit.apiservice.Api2Service
import com.torlanix.retrofit.apiservice.CdnService
import com.torlanix.retrofit.apiservice.CmsService
import com.torlanix.retrofit.apiservice.ECouponService
import com.torlanix.retrofit.apiservice.LoginApiService
import com.torlanix.retrofit.apiservice.TrackService
import com.torlanix.retrofit.apiservice.WebApiService
import disposable.DisposableHolder
import io.reactivex.Flowable
import retrofit2.http.Query
import rx.SchedulersTransformer

object TorlaNixApiClientV2 {
  lateinit var webApiService: WebApiService
  lateinit var api2Service: Api2Service
  lateinit var cdnService: CdnService
  lateinit var eCouponService: ECouponService
  lateinit var loginApiService: LoginApiService
  lateinit var trackService: TrackService
  lateinit var cmsService: CmsService
  var disposable1: DisposableHolder? = null
  var disposable2: DisposableHolder? = null

  /**
   * Claim all ECoupon.
   */
  @JvmStatic
  fun claimAllCoupons(shopId: Int, guid: String, source: String, eCouponId: Int, eCouponType: String): Flowable<ReturnCode> {
    // @JvmStatic lets Java callers reach this as a static method, while the other methods need the
    // INSTANCE reference from Java.
    return eCouponService.claimAllCoupon(shopId, guid, source, eCouponId, eCouponType)
      .compose(SchedulersTransformer())
  }

  fun createThirdpartyMemberRegisterRequest(@Query("authSessionToken") token: String, @Query("countryCode") countryCode: String, @Query("countryProfileId") countryProfileId: Int, @Query("cellPhone") cellPhone: String, @Query("shopId") shopId: Int): Flowable<ReturnCode> {
    return loginApiService
      .createThirdpartyMemberRegisterRequest(token, countryCode, countryProfileId, cellPhone, shopId)
      .compose(SchedulersTransformer())
  }

  /**
   * memberCode may be null and is passed through unchecked, so its handling is left to
   * getLoyaltyPoints.
   */
  fun getTotalBalancePoints(shopId: Int, memberCode: String?): Flowable<TotalBalancePointReturnCode> {
    return webApiService
      .getLoyaltyPoints(shopId, memberCode).compose(SchedulersTransformer())
  }

  /**
   * Reads the VIP display settings from the CDN service rather than the web API, keyed only by
   * shopId.
   */
  fun getVIPMemberDisplaySettings2(shopId: Int): Flowable<VIPMemberDisplaySettings> {
    return cdnService.getVIPMemberDisplaySettings(shopId).compose(SchedulersTransformer())
  }

  /**
   * The nullable guid, locationId, refereeCode and source are passed as given, and their null
   * handling lies with insertAppReferee.
   */
  fun insertAppReferee2(guid: String?, shopId: Int, employeeId: Int, locationId: Int?, isInvited: Boolean, refereeCode: String?, source: String?): Flowable<RefereeInsert> {
    return webApiService.insertAppReferee(guid, shopId, employeeId, locationId, isInvited, refereeCode, source)
      .compose(SchedulersTransformer())
  }

  fun getECouponDetail(@Query("id") ecouponId: Long, slaveId: Long, supportVersion: Int): Flowable<ECouponIncludeDetail> {
    return eCouponService.getECouponDetail(ecouponId, slaveId, supportVersion).compose(SchedulersTransformer())
  }

  fun getThirdpartyMemberRegisterStatus(@Query("loginId") loginId: String, @Query("password") password: String, @Query("shopId") shopId: Int): Flowable<LoginThirdPartyReturnCode> {
    return loginApiService.getThirdpartyMemberRegisterStatus(loginId, password, shopId).compose(SchedulersTransformer())
  }

}
