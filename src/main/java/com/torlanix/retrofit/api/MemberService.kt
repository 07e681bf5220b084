package com.torlanix.retrofit.api

import com.torlanix.data.model.apiresponse.ReturnCode
import com.torlanix.data.model.login.ChangeTorlaNixMemberPassword
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

/** The member area's requests. */
interface MemberService {
    @POST("webapi/member/change-password")
    fun changePassword(@Body body: ChangeTorlaNixMemberPassword): Flowable<ReturnCode>
}
