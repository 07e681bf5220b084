package com.torlanix.retrofit.api

import com.torlanix.data.model.notify.FrontendList
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

/** The shop's front-end feed: the messages the member has been sent. */
interface FrontendService {
    /**
     * Paged by startIndex and maxCount, both sent as query values.
     */
    @GET("webapi/frontend/list")
    fun getFrontendList(
        @Query("shopId") shopId: Int,
        @Query("startIndex") startIndex: Int,
        @Query("maxCount") maxCount: Int
    ): Flowable<FrontendList>
}
