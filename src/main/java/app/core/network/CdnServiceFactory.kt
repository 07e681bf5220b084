package app.core.network

import android.content.Context
import app.core.base.config.AppConfig
import com.torlanix.retrofit.TorlaNixApiClient
import com.torlanix.retrofit.api.CdnService

/** Builds the CdnService on the shop's CDN domain, with the app's HTTP client. */
object CdnServiceFactory {
    @JvmStatic
    fun create(@Suppress("UNUSED_PARAMETER") context: Context): CdnService {
        // Throws until AppConfig knows a CDN domain. The context is not used.
        val domain = AppConfig.cdnDomain ?: throw IllegalStateException("The CDN domain is not known yet")
        return TorlaNixApiClient.retrofit(domain).create(CdnService::class.java)
    }
}
