/*
 * Sets the app up in a fixed order. It creates TorlaNixApp, fills AppConfig from build resources,
 * registers route determiners and modules, and starts the Facebook SDK. It then builds one
 * OkHttpClient shared by TorlaNixApp and the API client, and registers the activity lifecycle
 * callbacks. The class is also its own AppComponent, supplying an empty AppService implementation
 * and the cart module's services as the repository.
 */
package com.torlanix

import android.app.Application
import app.core.ActivityStackLimiter
import app.core.AuthCookieInterceptor
import app.core.FcmTokenRegistrar
import app.core.LocaleLifecycleCallbacks
import app.core.TorlaNixApp
import app.core.base.censor.AdultCensorConfig
import app.config.PlatformType
import app.core.base.config.AppConfig
import app.base.di.AppComponentProvider
import app.core.base.provider.AppComponent
import app.core.base.provider.RepositoryComponent
import app.core.base.provider.ServiceComponent
import app.core.base.provider.repository.AppRepository
import app.core.base.provider.service.AppService
import app.navigator.route.RouteFactory
import com.facebook.FacebookSdk
import com.torlanix.router.registerDeterminers
import e.launch.cart.ShoppingCartModule
import com.torlanix.retrofit.TorlaNixApiClient
import okhttp3.OkHttpClient

/**
 * The Android application: publishes itself through TorlaNixApp, reads the shop's settings into
 * AppConfig, builds the HTTP client and the API clients, and registers the activity callbacks.
 */
class TorlaNixApplication : Application(), AppComponent, AppComponentProvider {

    override fun onCreate() {
        super.onCreate()
        val app = TorlaNixApp(this)
        // A torlanix.backend system property, when set, takes precedence over the built-in
        // backend_url resource.
        AppConfig.apiHost = System.getProperty("torlanix.backend") ?: getString(R.string.backend_url)
        AppConfig.shopId = resources.getInteger(R.integer.shop_id)
        AppConfig.environment = getString(R.string.environment)
        // A null versionName is stored as an empty string, which isVersionBehind reads as version
        // 0, so any positive latest version counts as newer.
        AppConfig.appVersion = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        AppConfig.censorVersion = getString(R.string.censor_version)
        AppConfig.welcomeBgColor = getString(R.string.welcome_bg_color)
        AppConfig.isSecurityCheckEnabled = resources.getBoolean(R.bool.security_check_enabled)
        // Matches the platform string to an enum constant's name exactly, case included. When
        // nothing matches, platform is null.
        AppConfig.platform = PlatformType.values().firstOrNull { it.name == getString(R.string.platform) }
        AdultCensorConfig.enabled = resources.getBoolean(R.bool.adult_censor_enabled)
        RouteFactory.context = this
        registerDeterminers()
        initializeModules()

        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(this)

        val builder = OkHttpClient.Builder()
        // Interceptors run in the order they are added. AuthCookieInterceptor goes last, so it
        // sees each request after the others have changed it.
        app.createInterceptors().forEach { builder.addInterceptor(it) }
        builder.addInterceptor(AuthCookieInterceptor(app))
        app.httpClient = builder.build()
        // The API client gets this same client, so its calls go through the same interceptors.
        TorlaNixApiClient.init(app.httpClient)

        // One limiter instance is both stored on TorlaNixApp and registered, so both share its
        // state.
        app.activityStackCallbacks = ActivityStackLimiter(app)
        registerActivityLifecycleCallbacks(app.activityStackCallbacks)
        registerActivityLifecycleCallbacks(LocaleLifecycleCallbacks(app))
        app.fcmTokenCallbacks = FcmTokenRegistrar(app)
        registerActivityLifecycleCallbacks(app.fcmTokenCallbacks)
    }

    private val serviceComponent = ServiceComponent { object : AppService {} }
    /**
     * The cast runs when the component is asked for its repository, not at construction. A cart
     * service that is not an AppRepository throws ClassCastException at that point.
     */
    private val repositoryComponent = RepositoryComponent { ShoppingCartModule.getInstance().cartServices as AppRepository }

    override fun getServiceComponent(): ServiceComponent = serviceComponent

    override fun getRepositoryComponent(): RepositoryComponent = repositoryComponent

    /** Sets up the app's modules: the cart module registers its services and actions. */
    override fun initializeModules() {
        ShoppingCartModule().init(this)
    }

    override fun getAppComponent(): AppComponent = this
}
