/*
 * Retrofit interface that posts a JSON log body to a fixed logging path, and its untyped Response
 * leaves status handling to callers.
 */
package com.torlanix.retrofit.apiservice

import e6.LogRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface AppLoggerService {

    @Headers("Content-Type:application/json")
    @POST("/agatha/v1/logs")
    suspend fun log(@Body requestBody: LogRequestBody): Response<Any>
}
