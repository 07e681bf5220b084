/*
 * Holds one OkHttpClient plus the Retrofit service proxies and two Apollo GraphQL clients built on
 * it, all in lateinit fields. Touching any of them before init() throws
 * UninitializedPropertyAccessException. init() also fills fields on AwsS3ApiClient and
 * TorlaNixApiClientCoroutines, so those holders need it to have run as well. The Rx helpers pass
 * each service Flowable through AppHelper.applySchedulers. GraphQL queries go either to the host's
 * graphql path or to its cdn/graphql path. ApiHolder builds its own MemberService separately, at
 * first access.
 */
package com.torlanix.retrofit

import app.core.base.config.AppConfig
import app.core.base.config.member.MemberScope
import app.core.data.ApiConfig
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.rx2.Rx2Apollo
import datetime.Timestamp
import com.torlanix.data.model.apiresponse.ReturnCode
import com.torlanix.data.model.brivanor.VIPMemberDisplaySettings
import com.torlanix.data.model.brivanor.VipMemberDataRoot
import com.torlanix.retrofit.api.ApiService
import com.torlanix.graphql.api.type.CustomType
import com.torlanix.data.model.login.ChangeTorlaNixMemberPassword
import com.torlanix.retrofit.api.CartApiService
import com.torlanix.retrofit.api.CdnService
import com.torlanix.retrofit.api.ConfigService
import com.torlanix.retrofit.api.CurrencyService
import com.torlanix.retrofit.api.FrontendService
import com.torlanix.retrofit.api.LanguageService
import com.torlanix.retrofit.api.MemberService
import com.torlanix.retrofit.api.PromotionService
import com.torlanix.data.model.promotion.PromotionDetail
import com.torlanix.retrofit.api.ShopService
import com.torlanix.retrofit.api.WebApiService
import com.torlanix.retrofit.apiservice.ECouponServiceKt
import com.torlanix.retrofit.apiservice.AwsS3ApiService
import com.torlanix.base.api.AwsS3ApiClient
import com.torlanix.retrofit.apiservice.CdnServiceKt
import com.torlanix.retrofit.apiservice.WebApiServiceKt
import app.retrofit.client.TorlaNixApiClientCoroutines
import app.shared.util.helper.AppHelper
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** The shop backend's REST services and GraphQL clients, built on AppConfig.apiHost by init(). */
object TorlaNixApiClient {
    /**
     * Lets Java callers write TorlaNixApiClient.instance. It is the object itself.
     */
    @JvmField
    val instance = this

    /**
     * Shared by every Retrofit and Apollo client built here, including ones made later by
     * retrofit() and ApiHolder.
     */
    lateinit var okHttpClient: OkHttpClient
    lateinit var configService: ConfigService
    lateinit var languageService: LanguageService
    lateinit var currencyService: CurrencyService
    lateinit var webApiService: WebApiService
    lateinit var cdnService: CdnService
    lateinit var apiService: ApiService
    lateinit var shopService: ShopService
    lateinit var memberService: MemberService
    lateinit var eCouponService: ECouponServiceKt
    lateinit var promotionService: PromotionService
    /** The message center's feed. */
    lateinit var frontendService: FrontendService
    /** The cart's calls (send to cart, registration setting, phantom member, the cart itself). */
    lateinit var shopApi: CartApiService
    /**
     * Apollo client on the host's graphql path. Only queryGraphQl and query reach it.
     */
    private lateinit var apolloClient: ApolloClient
    /**
     * Apollo client on the host's cdn/graphql path. It serves queryCdn and is also handed to
     * TorlaNixApiClientCoroutines.
     */
    private lateinit var cdnApolloClient: ApolloClient

    /**
     * Has to run before any other member. Calling it again rebuilds every service and client on
     * the new okHttpClient and the current apiHost.
     */
    @JvmStatic
    fun init(okHttpClient: OkHttpClient) {
        // Assigned first because retrofit() and apollo() below read this field.
        this.okHttpClient = okHttpClient
        // The host gets its trailing slash once, so the GraphQL paths can be appended directly:
        // host "h" becomes "h/", giving "h/graphql" and "h/cdn/graphql".
        val host = withSlash(AppConfig.apiHost)
        // One Retrofit instance backs every service created below, so they all share the base URL,
        // the Gson converter and the RxJava2 call adapter.
        val retrofit = retrofit(host)
        configService = retrofit.create(ConfigService::class.java)
        languageService = retrofit.create(LanguageService::class.java)
        currencyService = retrofit.create(CurrencyService::class.java)
        webApiService = retrofit.create(WebApiService::class.java)
        cdnService = retrofit.create(CdnService::class.java)
        apiService = retrofit.create(ApiService::class.java)
        shopService = retrofit.create(ShopService::class.java)
        memberService = retrofit.create(MemberService::class.java)
        eCouponService = retrofit.create(ECouponServiceKt::class.java)
        promotionService = retrofit.create(PromotionService::class.java)
        frontendService = retrofit.create(FrontendService::class.java)
        // Writes into another object's field. That client has no service until this line runs.
        AwsS3ApiClient.awsS3ApiService = retrofit.create(AwsS3ApiService::class.java)
        shopApi = retrofit.create(CartApiService::class.java)
        apolloClient = apollo(host + "graphql")
        cdnApolloClient = apollo(host + "cdn/graphql")
        TorlaNixApiClientCoroutines.cdnService = retrofit.create(CdnServiceKt::class.java)
        TorlaNixApiClientCoroutines.webApiService = retrofit.create(WebApiServiceKt::class.java)
        // Hands the already-built CDN Apollo client on instead of building a second one.
        TorlaNixApiClientCoroutines.cdnClient = e.d.a.ApolloQueryClient(cdnApolloClient)
    }

    /**
     * Registers the adapter for the TIMESTAMP custom scalar so that type can be read from
     * responses.
     */
    private fun apollo(serverUrl: String): ApolloClient = ApolloClient.builder().serverUrl(serverUrl).okHttpClient(okHttpClient)
        .addCustomTypeAdapter(CustomType.TIMESTAMP, Timestamp.ADAPTER).build()

    /**
     * Reads okHttpClient, so it also needs init() first. Retrofit rejects a base URL whose path
     * does not end in "/", so the URL is slash-terminated here whatever the caller passes.
     */
    @JvmStatic
    fun retrofit(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(withSlash(baseUrl))
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(ApiConfig.gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    /**
     * Returns the whole Response, GraphQL errors included. Unlike query(query), it leaves checking
     * for missing data to the caller.
     */
    @JvmStatic
    fun <D : Operation.Data, V : Operation.Variables> queryCdn(query: Query<D, D, V>): Flowable<Response<D>> =
        query(cdnApolloClient, query)

    @JvmStatic
    fun <D : Operation.Data, V : Operation.Variables> queryGraphQl(query: Query<D, D, V>): Flowable<Response<D>> =
        query(apolloClient, query)

    /** Runs the query on the API's GraphQL client; a reply without data ends the stream with its errors. */
    @JvmStatic
    fun <D : Operation.Data, V : Operation.Variables> query(query: Query<D, D, V>): Flowable<D> =
        queryGraphQl(query).map { it.data ?: throw IllegalStateException(it.errors.toString()) }

    /**
     * These wrappers only apply the shared schedulers. Nothing is sent until the returned Flowable
     * is subscribed.
     */
    @JvmStatic
    fun updateNotifyToken(guid: String?, token: String?, adId: String?, appVer: String?): Flowable<ReturnCode> =
        onMainThread(webApiService.updateNotifyToken(guid, token, adId, appVer))

    /**
     * The fourth value sent here is a shop id string, where updateNotifyToken sends the app
     * version.
     */
    @JvmStatic
    fun registerPushToken(guid: String?, token: String?, adId: String?, shopIdStr: String?): Flowable<ReturnCode> =
        onMainThread(webApiService.registerPushToken(guid, token, adId, shopIdStr))

    @JvmStatic
    fun getVipMemberData(shopId: Int, scopeId: Int?): Flowable<VipMemberDataRoot> =
        onMainThread(webApiService.getVipMemberData(shopId, scopeId))

    /** A promotion's detail; a promotion that is unknown or has ended ends the stream with the backend's message. */
    @JvmStatic
    fun getPromotionDetail(promotionId: Int, regionId: String?, source: String?): Flowable<PromotionDetail> =
        onMainThread(promotionService.getPromotionDetail(AppConfig.shopId, promotionId, regionId, source)
            .map { it.data ?: throw IllegalStateException(it.message) })

    /** The member area's service, made on first use. */
    @JvmField
    val apiHolder = ApiHolder()

    /**
     * Works the same whether or not init() has rebuilt the main services. The service is made from
     * whatever okHttpClient and apiHost hold at first access.
     */
    class ApiHolder {
        // Passes the raw apiHost, and retrofit() adds the slash. Being lazy, it is built once, so
        // later changes to apiHost or okHttpClient do not reach it.
        val service: MemberService by lazy { retrofit(AppConfig.apiHost).create(MemberService::class.java) }
    }

    /**
     * This and the member methods below call ApiHolder's service, not the memberService field that
     * init() fills.
     */
    @JvmStatic
    fun changePassword(body: ChangeTorlaNixMemberPassword): Flowable<ReturnCode> =
        onMainThread(apiHolder.service.changePassword(body))

    @JvmStatic
    fun getVipMemberDisplaySettings(): Flowable<VIPMemberDisplaySettings> =
        onMainThread(apiHolder.service.getDisplaySettings(AppConfig.shopId))

    /** The member data root of the location members, at the API path under the API URL. */
    @JvmStatic
    fun getVipMemberDataRoot(url: String, path: String): Flowable<VipMemberDataRoot> = onMainThread(
        apiHolder.service.getVipMemberDataRoot(withSlash(url) + path, AppConfig.shopId, AppConfig.getScopeId(MemberScope.LocationMember))
    )

    /**
     * Every public Rx helper here goes through this, so results arrive on whatever schedulers
     * AppHelper.applySchedulers sets.
     */
    internal fun <T> onMainThread(flowable: Flowable<T>): Flowable<T> = AppHelper.applySchedulers(flowable)

    /**
     * Rx2Apollo gives an Observable. BUFFER turns it into a Flowable that queues emissions for a
     * slow subscriber instead of dropping them.
     */
    private fun <D : Operation.Data, V : Operation.Variables> query(
        client: ApolloClient,
        query: Query<D, D, V>
    ): Flowable<Response<D>> =
        onMainThread(Rx2Apollo.from(client.query(query)).toFlowable(BackpressureStrategy.BUFFER))

    /**
     * Appends "/" only when it is missing: "h" becomes "h/" and "h/" stays as it is.
     */
    private fun withSlash(url: String) = if (url.endsWith("/")) url else "$url/"
}
