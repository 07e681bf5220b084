package app.core

import app.core.api.model.startup.WelcomeDataBundle
import com.torlanix.retrofit.TorlaNixApiClient
import io.reactivex.Flowable

/** Fetches the shop settings bundle the welcome page applies. */
class ShopSettingsRepository {
    /**
     * Each call builds a new request; nothing is cached in this class.
     */
    fun fetchShopSettings(isMember: Boolean): Flowable<WelcomeDataBundle> =
        TorlaNixApiClient.onMainThread(TorlaNixApiClient.instance.webApiService.getShopSettings(isMember))
}
