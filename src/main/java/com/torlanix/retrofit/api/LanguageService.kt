/*
 * A single GET on the API host. The shop id goes out as a string here, while the other services
 * send it as an integer.
 */
package com.torlanix.retrofit.api

import com.torlanix.data.model.language.AvailableLanguage
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

/** The shop's languages and currencies. */
interface LanguageService {
    @GET("language/available")
    fun getShopAvailableLanguages(@Query("shopId") shopId: String): Flowable<AvailableLanguage>
}
