/*
 * Forwards photo uploads as multipart parts to any URL through a Retrofit service, which must be
 * assigned to awsS3ApiService before the first call or the lateinit access throws.
 */
package com.torlanix.base.api

import com.torlanix.retrofit.apiservice.AwsS3ApiService
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.PartMap
import retrofit2.http.Url

object AwsS3ApiClient {
  lateinit var awsS3ApiService: AwsS3ApiService

  suspend fun uploadPhoto(
    @Url url: String,
    @PartMap params: Map<String, RequestBody>,
  ): Response<ResponseBody> {
    return awsS3ApiService.uploadPhotoToS3(url, params)
  }
}
