/*
 * Retrofit interface for multipart uploads to a full URL supplied per call, where each map entry
 * becomes one form part named by its key.
 */
package com.torlanix.retrofit.apiservice

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Url

/**
 * Use to upload photo.
 */
interface AwsS3ApiService {

    @Multipart
    @POST
    suspend fun uploadPhotoToS3(
        @Url url: String,
        @PartMap map: Map<String, @JvmSuppressWildcards RequestBody>,
    ): Response<ResponseBody>
}
