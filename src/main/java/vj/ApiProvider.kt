package vj

import app.core.retrofit.client.CartDataFetcher

/** Hands out the cart's API calls. */
object ApiProvider {
    /**
     * JvmStatic lets Java callers write ApiProvider.services() without INSTANCE.
     */
    @JvmStatic
    fun services(): CartDataFetcher = CartDataFetcher
}
