package app.core.retrofit.client

import com.torlanix.retrofit.TorlaNixApiClient
import io.reactivex.Flowable

/** The cart calls whose answer is kept as the backend's raw JSON (the cart is saved as sent); delivered on the main thread. */
object CartDataFetcher {
    /**
     * The whole body is read as a string, so the raw JSON is kept exactly as sent.
     */
    @JvmStatic
    fun fetchCart(request: String?, cartMode: String?): Flowable<String> =
        TorlaNixApiClient.onMainThread(TorlaNixApiClient.shopApi.fetchCart(request, cartMode).map { it.string() })

    @JvmStatic
    fun fetchDefaultCart(request: String?, cartMode: String?): Flowable<String> =
        TorlaNixApiClient.onMainThread(TorlaNixApiClient.shopApi.fetchDefaultCart(request, cartMode).map { it.string() })

    /**
     * Unlike the two fetches above, this is not moved to the main thread; the caller decides where
     * it is observed.
     */
    @JvmStatic
    fun calculateShoppingCart(json: String?, version: String?): Flowable<String> =
        TorlaNixApiClient.shopApi.calculateShoppingCart(json, version).map { it.string() }
}
