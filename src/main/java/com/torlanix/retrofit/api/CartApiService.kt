/*
 * Retrofit endpoints for the cart, created by TorlaNixApiClient as shopApi. The cart fetches and
 * the calculation post form fields and return the undecoded ResponseBody, so their callers parse
 * the body themselves. The remaining calls are decoded by the Gson converter into their model
 * types.
 */
package com.torlanix.retrofit.api

import com.torlanix.data.model.brivanor.PhantomMember
import com.torlanix.data.model.brivanor.VIPMemberRegistrationSetting
import com.torlanix.data.model.shoppingcart.v4.SendToCartReturnCode
import com.torlanix.data.model.shoppingcart.v4.ShopPayShippingReturnCode
import io.reactivex.Flowable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The cart's calls: the member's cart (raw JSON), send to cart, the registration setting and the phantom-member check. */
interface CartApiService {
    @FormUrlEncoded
    @POST("webapi/shoppingcart/get")
    fun fetchCart(@Field("request") request: String?, @Field("cartMode") cartMode: String?): Flowable<ResponseBody>

    @FormUrlEncoded
    @POST("webapi/shoppingcart/default")
    fun fetchDefaultCart(@Field("request") request: String?, @Field("cartMode") cartMode: String?): Flowable<ResponseBody>

    /**
     * Posts the whole cart as one string field for the backend to price. ver is passed through as
     * given.
     */
    @FormUrlEncoded
    @POST("webapi/shoppingcart/calculate")
    fun calculateShoppingCart(@Field("cart") cart: String?, @Field("ver") version: String?): Flowable<ResponseBody>

    /**
     * itemData is non-null, so the form always carries that field.
     */
    @FormUrlEncoded
    @POST("webapi/shoppingcart/send")
    fun getSendToCart(@Field("itemData") itemData: String): Flowable<SendToCartReturnCode>

    @GET("webapi/member/registration-setting")
    fun getVIPMemberItemForRegistrationSetting(@Query("shopId") shopId: Int): Flowable<VIPMemberRegistrationSetting>

    /**
     * queryValue is required and sent as given, next to the shop id.
     */
    @GET("webapi/shop/pay-shipping-display")
    fun getShopPayShippingTypeDisplaySettingList(@Query("shopId") shopId: Int, @Query("queryValue") queryValue: String): Flowable<ShopPayShippingReturnCode>

    /**
     * Takes no parameters. The request carries only what the shared OkHttpClient adds.
     */
    @GET("webapi/member/is-phantom")
    fun getIsPhantomMember(): Flowable<PhantomMember>
}
