package com.torlanix.retrofit.api

import com.torlanix.data.model.currencyrate.CurrencyExchangeRate
import io.reactivex.Flowable
import retrofit2.http.GET

/** Currency exchange rates between the shop's currencies. */
interface CurrencyService {
    /**
     * All rates come in one list; no parameters are sent.
     */
    @GET("currency/exchange-rates")
    fun getCurrencyExchangeRate(): Flowable<List<CurrencyExchangeRate>>
}
