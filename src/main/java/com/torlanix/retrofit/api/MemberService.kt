package com.torlanix.retrofit.api

import com.torlanix.data.model.home.FamilyPointRoot
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

/** Member data shown on the shop's main screen. */
interface MemberService {
    @GET("webapi/member/family-point")
    fun getFamilyPoint(@Query("code") code: String): Flowable<FamilyPointRoot>
}
