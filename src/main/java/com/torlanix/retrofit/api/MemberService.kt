package com.torlanix.retrofit.api

import com.torlanix.data.model.apiresponse.ReturnCode
import com.torlanix.data.model.home.FamilyPointRoot
import com.torlanix.data.model.login.ChangeTorlaNixMemberPassword
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The member area's requests and the member data shown on the shop's main screen. */
interface MemberService {
    @POST("webapi/member/change-password")
    fun changePassword(@Body body: ChangeTorlaNixMemberPassword): Flowable<ReturnCode>

    @GET("webapi/member/family-point")
    fun getFamilyPoint(@Query("code") code: String): Flowable<FamilyPointRoot>
}
