package app.core.base.config

import android.content.Context
import app.config.PlatformType
import app.core.base.config.member.MemberScope
import app.core.base.config.vendor.ThirdPartyAppInfo
import app.core.base.config.vendor.ThirdPartyAppType
import app.core.base.env.provider.AppEnvironment
import com.torlanix.R
import java.util.EnumMap

/** The shop's app configuration: settings the Application sets and values the start-up requests fill in. */
object AppConfig {
    /**
     * Lets Java callers reach the object as AppConfig.instance; it is the object itself.
     */
    @JvmField
    val instance = this

    @JvmStatic
    var apiHost: String = ""

    /**
     * The getter is named shopId() for Java; getShopId(), HostConfig.getShopId, defaultShopId and
     * getRefPathId all return this value, which stays 0 until it is set.
     */
    @get:JvmName("shopId")
    @JvmStatic
    var shopId: Int = 0

    /**
     * Starts as "prod"; getEnvironment and getQueryValue both return it unchanged.
     */
    @get:JvmName("environment")
    @JvmStatic
    var environment: String = "prod"

    @get:JvmName("appVersion")
    @JvmStatic
    var appVersion: String = ""

    @JvmStatic
    var censorVersion: String = ""

    @JvmStatic
    var welcomeBgColor: String = "#FFFFFF"

    @JvmStatic
    var isSecurityCheckEnabled = false

    @JvmStatic
    var cdnDomain: String? = null

    @JvmStatic
    var isAntiFraud = false

    @JvmStatic
    val facebookSetting = FacebookSetting()

    @JvmStatic
    val shopInfoSettings = ShopInfoSettings()

    /**
     * An EnumMap keyed by MemberScope; getScopeId returns null for any scope never put here.
     */
    @JvmField
    val scopeIds: MutableMap<MemberScope, Int> = EnumMap(MemberScope::class.java)

    @JvmField
    var salePageVisibilityConfigList: List<*>? = null

    @JvmField
    var externalBrowserUrlList: List<String>? = null

    /**
     * Already initialised, so reading it does no work; change it by assigning a new Lazy.
     */
    @JvmField
    var inAppUpdateEnabled: Lazy<Any> = lazyOf(false)

    /**
     * One shared instance, handed out by getShopSetting; its flags start false.
     */
    private val shopSetting = ShopSetting()
    /**
     * Written only through setOfficialUrl; getCustomDomain reads its host, and HostConfig.getHost
     * falls back to it.
     */
    private var officialUrlValue: String? = null
    /**
     * Written only through setMobileDomain; null makes getDefaultDomain and getHostName return "".
     */
    private var mobileDomainValue: String? = null

    @JvmStatic
    fun getShopId(): Int = shopId

    /** The query value shop-setting calls carry: the app's environment. */
    fun getQueryValue(): String = environment

    @JvmStatic
    fun getShopIdStr(): String = shopId.toString()

    @JvmStatic
    fun getShopIdString(): String = getShopIdStr()

    @JvmStatic
    fun getEnvironment(): String = environment

    @JvmStatic
    fun getAppVersion(): String = appVersion

    @JvmStatic
    fun getSettings(): AppSettings = AppSettings.getInstance()

    /**
     * Null when the scope was never filled in, not 0.
     */
    @JvmStatic
    fun getScopeId(scope: MemberScope): Int? = scopeIds[scope]

    /**
     * Always false.
     */
    @JvmStatic
    fun needsPermissionPage(): Boolean = false

    /**
     * Returns true once per app version. The first call after the version changes, and the first
     * call ever (nothing stored yet), stores it and returns true; later calls return false.
     */
    @JvmStatic
    fun shouldResetPopup(): Boolean {
        // This is the same file SharedPrefsHelper opens, so the popup version sits beside its
        // keys.
        val preferences = AppEnvironment.getInstance().context
            .getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
        val lastVersion = preferences.getString("com.torlanix.app.popup.version", null)
        if (lastVersion == appVersion) {
            return false
        }
        // apply() updates the in-memory value at once, so a second call in the same run already
        // returns false.
        preferences.edit().putString("com.torlanix.app.popup.version", appVersion).apply()
        return true
    }

    @JvmStatic
    fun getShopSetting(): ShopSetting = shopSetting

    @JvmStatic
    fun getOfficialUrl(): String? = officialUrlValue

    @JvmStatic
    fun setOfficialUrl(url: String?) {
        officialUrlValue = url
    }

    @JvmStatic
    fun getMobileDomain(): String? = mobileDomainValue

    @JvmStatic
    fun setMobileDomain(domain: String?) {
        mobileDomainValue = domain
    }

    /** The shop's store notices (O2O): the settings switch o2o_enabled. */
    @JvmStatic
    fun isO2oEnabled(): Boolean = AppEnvironment.getInstance().context.resources.getBoolean(R.bool.o2o_enabled)

    /** The location-based notices near the shop's stores: the settings switch lbs_enabled. */
    @JvmStatic
    fun isLbsEnabled(): Boolean = AppEnvironment.getInstance().context.resources.getBoolean(R.bool.lbs_enabled)

    /** The client code the shop's app packages are published under (settings client_code). */
    @JvmStatic
    fun getClientCode(): String = AppEnvironment.getInstance().context.getString(R.string.client_code)

    /**
     * Returns the enum entry's fixed info; nothing is looked up on the device.
     */
    @JvmStatic
    fun getThirdPartyAppInfo(type: ThirdPartyAppType): ThirdPartyAppInfo = type.info

    class ShopSetting {
        var primaryShopFlag = false
        var secondaryShopFlag = false
    }

    class FacebookSetting {
        var isFBFanPageWebView = false
    }

    // Routing: the shop's platform, its domains (from the app settings) and the ref path id.
    @JvmStatic
    var platform: PlatformType? = null

    /**
     * False while platform is still null.
     */
    @JvmStatic
    val isPxEnabled: Boolean
        get() = platform == PlatformType.PX

    @JvmStatic
    var salePageListDisabled = false

    @JvmStatic
    fun isSalePageListDisabled(): Boolean = salePageListDisabled

    /** The shop's own domain: the host of its official URL, or "" when it has none. */
    @JvmStatic
    fun getCustomDomain(): String = officialUrlValue?.let { java.net.URI.create(it).host } ?: ""

    /**
     * "" when no mobile domain is set; getHostName returns the same.
     */
    @JvmStatic
    fun getDefaultDomain(): String = mobileDomainValue ?: ""

    /** The host of the app's own pages: the shop's mobile domain. */
    @JvmStatic
    fun getHostName(): String = getDefaultDomain()

    /** The host of the shop's web site. */
    @JvmStatic
    fun getWebHost(): String = getCustomDomain()

    @JvmStatic
    var legacyHost: String = ""

    /** More hosts whose links the app opens itself; "" when none. */
    @JvmStatic
    var extraHosts: String = ""

    /** Links containing it are web pages the app shows as they are; "" when none. */
    @JvmStatic
    var pathPrefix: String = ""

    @JvmStatic
    fun getPlatformType(): PlatformType? = platform

    /** The platform id a content area (article, video, album) is published under. */
    @JvmStatic
    fun getScopeName(scope: MemberScope): String = scope.name.lowercase()

    /** The shop's country, as the lower-case alias the member forms name their fields by. */
    @JvmStatic
    var countryAlias: String = "tw"

    /** The shop main screen's tabs (TabContentAdapter.ShopFeature names) with their titles, in the settings' order. */
    @JvmStatic
    fun shopTabs(): LinkedHashMap<String, String> {
        val resources = AppEnvironment.getInstance().context.resources
        val keys = resources.getStringArray(R.array.shop_tabs)
        val titles = resources.getStringArray(R.array.shop_tab_titles)
        // Titles pair with keys by index, and a key without a title uses the key itself. For
        // example, keys [a, b, c] with titles [A, B] give {a=A, b=B, c=c}. Extra titles are
        // ignored; a repeated key keeps its first position and its last title.
        return keys.indices.associateTo(LinkedHashMap()) { keys[it] to titles.getOrElse(it) { keys[it] } }
    }

    /** The shop's brand strip over the main screen's tabs: the settings switch shop_brand_enabled. */
    @JvmStatic
    fun isShopBrandEnabled(): Boolean = AppEnvironment.getInstance().context.resources.getBoolean(R.bool.shop_brand_enabled)

    /** The geofences around the shop's stores, watched from the main screen: the settings switch geofence_enabled. */
    @JvmStatic
    fun isGeofenceEnabled(): Boolean = AppEnvironment.getInstance().context.resources.getBoolean(R.bool.geofence_enabled)

    /** The delivery tab says it needs the device's location when it is off: the settings switch location_prompt_enabled. */
    @JvmStatic
    fun isLocationPromptEnabled(): Boolean = AppEnvironment.getInstance().context.resources.getBoolean(R.bool.location_prompt_enabled)

    /** The main screen's own action bar (custom_action_bar_type names its ActionBarType); off when the type is empty. */
    @JvmStatic
    val customActionBarEnabled: Boolean
        get() = customActionBarType.isNotEmpty()

    /**
     * Read from resources on every access, not cached; an empty string turns
     * customActionBarEnabled off.
     */
    @JvmStatic
    val customActionBarType: String
        get() = AppEnvironment.getInstance().context.getString(R.string.custom_action_bar_type)

    /** Whether the main screen's header stays put while its tabs scroll: the settings switch header_fixed. */
    @JvmStatic
    fun headerConfig() = HeaderConfig(AppEnvironment.getInstance().context.resources.getBoolean(R.bool.header_fixed))

    class HeaderConfig(val isFixed: Boolean)

    /** The O2O brand the shop belongs to (o2o_brand_type), which picks its main screen's brand banner. */
    @JvmStatic
    val o2oBrandType: app.core.config.O2OBrandType
        get() = app.core.config.O2OBrandType.from(AppEnvironment.getInstance().context.getString(R.string.o2o_brand_type))

    /** A member area's link: the shop's fan page id (facebook_page_id) for MemberScope.FacebookPage. */
    @JvmStatic
    fun getLink(scope: MemberScope): Link =
        Link(if (scope == MemberScope.FacebookPage) AppEnvironment.getInstance().context.getString(R.string.facebook_page_id) else "")

    /**
     * The id is "" for every scope except FacebookPage.
     */
    class Link(val id: String)

    /**
     * True only when the facebook_page_id resource is non-empty.
     */
    @JvmStatic
    fun hasFacebookPage(): Boolean = getLink(MemberScope.FacebookPage).id.isNotEmpty()

    /** Whether the message center offers "mark all read". */
    @JvmField
    var isMarkAllReadEnabled = holder.ValueHolder(false)

    /** Whether the shop information hides its supplier block. */
    @JvmField
    var hideSupplierInfo: Lazy<Any> = lazyOf(false)

    /** The shop's URL key, which the shop information request carries. */
    @JvmStatic
    fun getShopToken(): String = AppEnvironment.getInstance().context.getString(R.string.shop_url_key)

    /** The languages the start loaded for the shop, each with its display name under "display". */
    @JvmStatic
    val langConfigs: Map<String, Map<String, String>>
        get() = app.core.base.util.LanguageSettings.getSupportedLanguages(AppEnvironment.getInstance().context)
            .mapValues { mapOf("display" to it.value) }

    /**
     * Reads the outer object's current values on each call, so it never holds copies of its own.
     */
    object HostConfig {
        @JvmStatic
        fun getShopId(): Int = shopId

        @JvmStatic
        fun getShopUrlKey(): String = getShopToken()

        /** The side menu's version; version 2 words its items anew. */
        @JvmStatic
        fun getSidebarVersion(): Int = 1

        /** The shop's region: its country alias (tw, hk, ...). */
        @JvmStatic
        fun getRegionCode(): String = countryAlias

        /** The referral popup's title; blank for the default wording. */
        @JvmStatic
        fun getEmployeeReferralCodeTitle(): String = ""

        /**
         * Same value as getShopId and getRefPathId.
         */
        @JvmStatic
        fun defaultShopId(): Int = shopId

        /** Ref links carry the shop id: /ref/{shopId}/... */
        @JvmStatic
        fun getRefPathId(): Int = shopId

        /** The month-and-year picker instead of the day picker for the member forms' dates. */
        @JvmStatic
        var isNewDatePicker = false

        /** The shop's web host: its mobile domain, else the host of its official URL or of the API. */
        @JvmStatic
        fun getHost(): String =
            getMobileDomain() ?: android.net.Uri.parse(getOfficialUrl() ?: apiHost).host ?: ""

        /**
         * Returned as set; "" until start-up assigns apiHost.
         */
        @JvmStatic
        fun getApiUrl(): String = apiHost

        /** The member data path; the member area goes with it as its scope id. */
        @JvmStatic
        fun getApiPath(scope: MemberScope): String = "webapi/member/vip-data"

        /** The settings every call shares. */
        @JvmStatic
        fun getCommonConfig(): AppConfig = AppConfig

        @JvmStatic
        fun getAppVersion(): String = appVersion
    }
}
