/*
 * Retrofit endpoints for configuration files, resolved against the API host. Callers fill the
 * {env}, shop folder and file name segments, and Retrofit URL-encodes each one.
 */
package com.torlanix.retrofit.api

import com.torlanix.data.model.censor.CensorInfo
import com.torlanix.data.model.censor.NonGooglePlay
import com.torlanix.data.model.externalbrowser.ExternalBrowser
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** App-wide configuration lists and files of the shop. */
interface ConfigService {
    @GET("config/redirect-whitelist")
    fun getRedirectWhitelist(): Flowable<List<String>>

    @GET("config/external-browser")
    fun getExternalBrowserList(): Flowable<ExternalBrowser>

    @GET("config/{env}/non-google-play")
    fun getNonGooglePlayInfo(@Path("env") env: String, @Query("shopId") shopId: Int): Flowable<NonGooglePlay>

    /**
     * All three segments are required. A "/" inside one is encoded as part of the segment rather
     * than adding a path level.
     */
    @GET("censor/{env}/{shopFolder}/{fileName}")
    fun getCensorInfo(
        @Path("env") env: String,
        @Path("shopFolder") shopFolder: String,
        @Path("fileName") fileName: String
    ): Flowable<CensorInfo>
}
