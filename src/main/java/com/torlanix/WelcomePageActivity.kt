/*
 * Splash screen that gates app startup on a device check and a set of parallel configuration
 * requests, then hands off to the next screen and finishes. onCreate builds the helpers and saves
 * any campaign URI. Each onResume paints the background, clears every readiness flag, records
 * resumeTime and starts the first-phase requests. runSetupApiRequests starts the second phase and
 * is reached through onLanguageAndCurrencyLoaded, requestSetupApi or the offline retry.
 * checkAllFlagsAndStart launches only once all eleven gate flags are true: it stores an
 * ad-tracking attribution and posts launchRunnable, which picks the target intent.
 */
package com.torlanix

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import android.view.View
import androidx.core.net.toUri
import com.facebook.applinks.AppLinkData
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.torlanix.data.aes.CipherData
import com.torlanix.data.model.notify.NotifyRegister
import com.torlanix.graphql.api.AppSettingsQuery
import com.torlanix.main.WelcomeOfflineView
import com.torlanix.retrofit.TorlaNixApiClient
import com.scottyab.rootbeer.RootBeer
import app.core.ActivityHolder
import app.core.AdidTimingFunction
import app.core.AppSettingsCdnMapper
import app.core.AppStateFetchFunction
import app.core.WelcomeBootSubscriber
import app.core.CensorInfoSubscriber
import app.core.ConfigListSubscriber
import app.core.ConfigLoadSubscriber
import app.core.DynamicLinkFailureListener
import app.core.DynamicLinkListener
import app.core.ExternalBrowserSubscriber
import app.core.GcmTokenObserver
import app.core.HideOfflineViewListener
import app.core.LaunchIntentBuilder
import app.core.AppPreferences
import app.core.TorlaNixApp
import app.core.NonGooglePlaySubscriber
import app.core.OfflineNetworkDialog
import app.core.RegisterObserver
import app.core.ShopSettingsRepository
import app.core.NotificationStatusMapper
import app.core.analytics.AdvertisingIdHelper
import app.core.analytics.AdvertisingIdSource
import app.core.analytics.AnalyticsUtils
import app.core.apiflag.ApiFlagHelper
import app.core.apiflag.ApiFlagHelper.ApiFlagTracker
import app.core.base.BaseActivity
import app.core.base.censor.AdultCensorConfig
import app.core.base.config.AppConfig
import app.core.common.config.NotificationPreference
import app.core.common.deeplink.DeepLinkData
import app.core.common.deeplink.DeepLinkListener
import app.core.common.deeplink.DeferredDeepLinkManager
import app.core.common.deeplink.FacebookAppLinkCallback
import app.core.common.dialog.alert.AlertDialogFragment
import app.core.rx.DisposableHolder
import app.core.tracking.GaTracker
import app.core.base.util.ErrorMonitor
import app.core.common.util.theme.DefaultTheme
import app.core.common.util.theme.ThemeColorKey
import app.core.common.util.theme.ThemeManager
import app.core.base.util.time.TimeConverter
import app.core.data.ApiConfig
import app.core.data.graphql.model.AppSettingsResult
import app.core.data.graphql.model.NotifyStatus
import app.core.network.CdnServiceFactory
import app.core.network.LogRecorder
import app.core.popup.PopupStatus
import app.core.push.PushHelper
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.system.exitProcess
import launch.AppLaunchState
import diagnostics.ErrorReporter

class WelcomePageActivity : BaseActivity() {
    /**
     * Timing fields in milliseconds; of these, only apiElapsedTime is written here, by
     * handleAppSettingsResult, which also sends it through sendTimingEvent.
     */
    @JvmField var appNotificationElapsed = 0L
    @JvmField var startupCheckpointB = 0L
    @JvmField var startupCheckpointC = 0L
    @JvmField var startupCheckpointD = 0L
    @JvmField var apiElapsedTime = 0L
    @JvmField var startupCheckpointF = 0L
    @JvmField var startupCheckpointG = 0L
    @JvmField var fdlElapsed = 0L

    lateinit var activityHolder: ActivityHolder
    /**
     * Receives the deferred deep link URI from the Facebook callback in runSetupApiRequests;
     * launchRunnable opens it when no earlier branch applies.
     */
    lateinit var fdlData: DeepLinkData
    @JvmField var offlineView: WelcomeOfflineView? = null
    lateinit var analyticsTracker: LogRecorder
    @JvmField var offlineDialog: OfflineNetworkDialog? = null
    lateinit var pushHelper: PushHelper
    /**
     * Target URI for the dynamic-link launch branch; launchRunnable reads it only when fromFdl is
     * true.
     */
    @JvmField var dynamicLinkUri: Uri? = null
    /**
     * Holds the named request trackers; onPause and showOfflinePage serialize their states for
     * error reports.
     */
    lateinit var apiFlagHelper: ApiFlagHelper
    /**
     * The tracker is created in onResume, and handleAppSettingsResult then logs the received
     * settings to it and marks it done.
     */
    lateinit var cdnHostFlag: ApiFlagTracker
    lateinit var gcmFlag: ApiFlagTracker
    lateinit var shopContractFlag: ApiFlagTracker
    lateinit var shopSettingFlag: ApiFlagTracker
    lateinit var cmsSettingFlag: ApiFlagTracker
    lateinit var censorInfoFlag: ApiFlagTracker
    lateinit var fdlFlag: ApiFlagTracker
    lateinit var fromFdlFlag: ApiFlagTracker
    lateinit var shopSettingsRepository: ShopSettingsRepository
    lateinit var advertisingIdProvider: AdvertisingIdHelper

    /**
     * Readiness flags, one per startup request. onResume resets twelve of them.
     * checkAllFlagsAndStart requires eleven, because fromFdl only chooses a launch branch.
     */
    @JvmField var cdnHostReady = false
    @JvmField var gcmReady = false
    @JvmField var shopContractReady = false
    @JvmField var shopCustomReady = false
    @JvmField var cmsSettingReady = false
    @JvmField var censorInfoReady = false
    @JvmField var fdlReady = false
    @JvmField var fromFdl = false
    @JvmField var redirectWhitelistReady = false
    @JvmField var nonGooglePlayReady = false
    @JvmField var externalBrowserListReady = false
    @JvmField var facebookTriggerDone = false
    @JvmField var languagesLoaded = false
    @JvmField var exchangeRatesLoaded = false

    @JvmField var resumeTime = 0L
    @JvmField var adidElapsedTime = 0L
    @JvmField var gcmRegisterElapsedTime = 0L
    @JvmField var gcmUpdateElapsedTime = 0L
    @JvmField var shopContractElapsed = 0L
    @JvmField var shopSettingElapsed = 0L
    @JvmField var cmsElapsed = 0L
    @JvmField var startupCheckpointY = 0L
    @JvmField var censorInfoElapsed = 0L

    /**
     * No-argument Handler, bound to the looper of the thread that builds the activity, so posted
     * runnables run on the main thread.
     */
    val handler = Handler()
    @JvmField var isFirstOpen = false
    /**
     * Every Rx subscription is added here so that onPause and onResume can drop all in-flight
     * requests at once.
     */
    @JvmField var compositeDisposable = DisposableHolder()
    /**
     * Built at field initialization with the activity as its context; isDeviceRooted consults it
     * after the Crashlytics check.
     */
    val rootChecker = RootBeer(this)

    /**
     * Runs once all gate flags are set: it picks one launch route, logs an open event, starts the
     * next screen and finishes this one.
     */
    var launchRunnable: Runnable = Runnable {
        val launchIntentBuilder = LaunchIntentBuilder(WeakReference(this@WelcomePageActivity))

        // The launch intent may be absent, in which case the marker extra is skipped.
        launchIntentBuilder.getLaunchIntent()
            ?.putExtra("com.torlanix.welcomepageactivity.from.welcomepage", true)

        // The branches are tried in order and the first match wins. Only the permission page and
        // the redirect-with-parent case produce an intent; every other branch configures the
        // builder and yields null.
        val permissionActivity: Intent? = if (!ErrorReporter.isEnabled() && AppConfig.needsPermissionPage()) {
            Intent(
                this@WelcomePageActivity,
                TorlaNixApp.appModules.getRouter().getActivities().getPermissionActivity()
            )
        } else if (hasRedirectActivity(this@WelcomePageActivity)) {
            // The extras are non-null here because hasRedirectActivity just checked them.
            if (this@WelcomePageActivity.intent.extras!!.containsKey("com.torlanix.gcm.notify.message")) {
                val msg = this@WelcomePageActivity.intent.extras!!.getString("com.torlanix.gcm.message.text")
                // The cbd map is read from the push message but not used below; only the message
                // text goes to analytics.
                val cbd = this@WelcomePageActivity.intent.extras!!
                    .getSerializable("com.torlanix.gcm.message.cbd") as HashMap<*, *>?

                AnalyticsUtils.sendGaEventWithLabel(
                    getString(R.string.ga_category_gcm_msg),
                    getString(R.string.ga_action_push_press),
                    msg
                )
            }
            val activity: Activity = this@WelcomePageActivity
            if (activity.intent != null && activity.intent.extras != null &&
                activity.intent.extras!!.containsKey("com.torlanix.redirect.hasparent")
            ) {
                // Rebuilds the redirect target from the class stored in the extras and copies
                // every extra of the incoming intent onto it.
                Intent(
                    activity,
                    activity.intent.extras!!.get("com.torlanix.redirect.activity") as Class<*>?
                ).apply {
                    putExtras(this@WelcomePageActivity.intent)
                }
            } else {
                // Without a parent marker, the builder keeps its own target and only takes the
                // incoming extras.
                launchIntentBuilder.putExtras(this@WelcomePageActivity.intent.extras)
                null
            }
        } else if (fromFdl) {
            launchIntentBuilder.putExtras(Bundle().apply {
                putBoolean("com.torlanix.welcomepageactivity.from.fdl", fromFdl)
            })
            launchIntentBuilder.setUri(dynamicLinkUri)
            // CLEAR_TOP together with NEW_TASK is applied only on the dynamic-link route.
            launchIntentBuilder.getLaunchIntent()?.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK
            AnalyticsUtils.trackLaunchUri(dynamicLinkUri)
            null
        } else if (fdlData.uri != null) {
            launchIntentBuilder.setUri(fdlData.uri)
            AnalyticsUtils.trackLaunchUri(fdlData.uri)
            null
        } else {
            // Default route: pass the extras through, and also open the explicit URL extra when
            // one is present.
            launchIntentBuilder.putExtras(this@WelcomePageActivity.intent.extras)
            if ((this@WelcomePageActivity.intent != null && this@WelcomePageActivity.intent.extras != null && this@WelcomePageActivity.intent.extras!!.containsKey(WELCOME_PAGE_URL_FLAG))) {
                this@WelcomePageActivity.intent.extras!!.getString(WELCOME_PAGE_URL_FLAG)?.toUri()?.apply {
                    launchIntentBuilder.setUri(this)
                    AnalyticsUtils.trackLaunchUri(this)
                }
            }
            null
        }

        // isFirstOpen chooses between the first-open and app-open analytics event; it is false
        // unless set elsewhere.
        if (this@WelcomePageActivity.isFirstOpen) {
            AnalyticsUtils.logFirebaseEvent(getString(R.string.fa_first_open))
        } else {
            AnalyticsUtils.logFirebaseEvent(getString(R.string.fa_app_open))
        }
        // launch receives whichever intent the branch chain produced, or null.
        launchIntentBuilder.launch(permissionActivity)

        // The splash finishes right after the hand-off so that Back does not return to it.
        finish()
    }

    /**
     * Reads ADB_ENABLED and treats a missing setting as 0, so the result is true only when the
     * stored value is exactly 1.
     */
    fun isAdbEnabled(): Boolean = Settings.Secure.getInt(
        contentResolver,
        Settings.Global.ADB_ENABLED,
        0
    ) == 1

    /**
     * Short-circuits: RootBeer runs only if the Crashlytics check reports false.
     */
    fun isDeviceRooted(): Boolean {
        if (CommonUtils.isRooted(this)) {
            return true
        }
        return rootChecker.isRooted()
    }

    /**
     * Parsed as !enabled || (!adb && !rooted). With the security check off, every device passes;
     * with it on, both ADB and root must be absent.
     */
    fun isDeviceAllowed(): Boolean =
        !AppConfig.isSecurityCheckEnabled || !isAdbEnabled() && !isDeviceRooted()

    /**
     * Sends a product-page category event labelled "wcp" with the given key and elapsed value.
     */
    fun sendTimingEvent(key: String, elapsedTime: Long) {
        GaTracker.getInstance().tracker.sendEvent(getString(R.string.ga_category_product_page), "wcp", key, elapsedTime)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helpers are created before any request so that onResume and the companion functions
        // can rely on the lateinit fields.
        pushHelper = PushHelper()
        advertisingIdProvider = AdvertisingIdHelper.getInstance()
        analyticsTracker = LogRecorder.getInstance()
        analyticsTracker.isLogOn = true
        AnalyticsUtils.startSession()
        // Marks the current launch as not a warm start.
        AppLaunchState.getInstance().isWarmStart = false
        activityHolder = ActivityHolder(this)
        fdlData = DeepLinkData()
        apiFlagHelper = ApiFlagHelper()
        shopSettingsRepository = ShopSettingsRepository()

        // A campaign URI is recorded only on allowed devices. The explicit URL extra wins over
        // intent.data when it is non-empty.
        if (isDeviceAllowed()) {
            val uri = if (!TextUtils.isEmpty(intent.getStringExtra(WELCOME_PAGE_URL_FLAG))) {
                Uri.parse(intent.getStringExtra(WELCOME_PAGE_URL_FLAG))
            } else {
                intent.data
            }

            if (uri != null) {
                AnalyticsUtils.saveCampaignUri(uri)
            }
        }
        checkNetworkState = false
    }

    fun exitApp() {
        // Other stacked activities are finished only when ErrorReporter is enabled. exitProcess
        // then ends the process and does not return.
        if (ErrorReporter.isEnabled()) {
            TorlaNixApp.instance.getActivityStack().finishAll()
        }
        finish()
        exitProcess(0)
    }

    fun showOfflinePage() {
        // Each offline display reports the current tracker states as an exception so that the
        // stalled requests can be seen.
        val map = apiFlagHelper.getFlagStates()
        ErrorMonitor.getInstance().logException(Exception(ApiConfig.gson.toJson(map)))

        // On the first call the offline layout and retry listener are installed and the dialog is
        // created but not shown. Later calls only show that dialog if it is hidden.
        if (offlineView == null) {
            setContentView(R.layout.welcome_page_offline)
            offlineView = findViewById<WelcomeOfflineView>(R.id.offline_view)
            offlineView!!.setOnOfflineClickListener(object : WelcomeOfflineView.OnOfflineClickListener {
                override fun onOfflineClick() {
                    // A retry reruns only the second-phase requests once the CDN settings have
                    // arrived; before that it recreates the activity, which repeats onResume.
                    if (cdnHostReady) runSetupApiRequests() else recreate()
                }
            })
            offlineDialog = OfflineNetworkDialog(this, HideOfflineViewListener(this))
        } else {
            if (!offlineDialog!!.dialog.isShowing) {
                offlineDialog!!.dialog.show()
            }
        }
    }

    fun checkAllFlagsAndStart() {
        // The log is appended on every call, so the recorder keeps a trace of each launch attempt.
        analyticsTracker.appendLog(
            "mGetGCM " + gcmReady + " mGetCDNHost " + cdnHostReady + " mIsFacebookTrigger " + facebookTriggerDone +
                    " mIsGetShopContractSetting " + shopContractReady + " mIsGetShopCustomSetting " + shopCustomReady +
                    " mIsCensorInfoBack " + censorInfoReady + " mCmsSettingBack " + cmsSettingReady +
                    " mIsGetFDL " + fdlReady + "mIsRedirectWhitelistBack" + redirectWhitelistReady
        )
        // Every flag must be true. One missing response keeps the splash waiting, and only onPause
        // and the offline page report that stall.
        if (gcmReady && cdnHostReady && facebookTriggerDone && shopContractReady && shopCustomReady &&
            censorInfoReady && cmsSettingReady && fdlReady && redirectWhitelistReady && nonGooglePlayReady &&
            externalBrowserListReady
        ) {
            val defaultSharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
            // A push-originated launch stores its fr code, or "direct" when the code is null or
            // empty. A referral launch stores "ref" unless it also carries the third-party-pay
            // flag. Other launches leave the stored attribution alone.
            if (intent.extras != null && intent.extras!!.containsKey(KEY_FROM_WHERE) &&
                intent.extras!!.get(KEY_FROM_WHERE)!!.equals(KEY_FROM_GCM)
            ) {
                val frCode = intent.getStringExtra(KEY_GCM_FR_CODE)
                if (frCode != null && frCode.isNotEmpty()) {
                    val editor = defaultSharedPreferences.edit()
                    editor.putString("AdTrackingHelper.adtrackid", frCode)
                    val currentTimeMillis = System.currentTimeMillis()
                    // The stored expiry is the current time plus TimeConverter.toMillis(1L), for
                    // example now + toMillis(1) written under the timekey entry.
                    editor.putLong("AdTrackingHelper.timekey", TimeConverter.toMillis(1L) + currentTimeMillis)
                    // commit writes synchronously, so the attribution is on disk before the launch
                    // runnable is posted.
                    editor.commit()
                } else {
                    val editor = defaultSharedPreferences.edit()
                    editor.putString("AdTrackingHelper.adtrackid", "direct")
                    val currentTimeMillis = System.currentTimeMillis()
                    editor.putLong("AdTrackingHelper.timekey", TimeConverter.toMillis(1L) + currentTimeMillis)
                    editor.commit()
                }
            } else if (intent.extras != null &&
                intent.extras!!.getBoolean("com.torlanix.welcomepageactivity.from.ref", false)
            ) {
                if (intent.extras == null ||
                    !intent.extras!!.getBoolean("com.torlanix.welcomepageactivity.from.thirdpartypay", false)
                ) {
                    val editor = defaultSharedPreferences.edit()
                    editor.putString("AdTrackingHelper.adtrackid", "ref")
                    val currentTimeMillis = System.currentTimeMillis()
                    editor.putLong("AdTrackingHelper.timekey", TimeConverter.toMillis(1L) + currentTimeMillis)
                    editor.commit()
                }
            }
            // Posted rather than run inline, so onDestroy can still cancel it if the activity is
            // torn down first.
            handler.post(launchRunnable)
        }
    }

    public override fun onDestroy() {
        // Removes a pending launch so that a destroyed splash never starts the next screen.
        handler.removeCallbacks(launchRunnable)
        super.onDestroy()
        try {
            // Clears the accumulated startup log; any failure here is ignored so that teardown
            // continues.
            analyticsTracker.logBuilder.setLength(0)
        } catch (e: Exception) {
        }
        analyticsTracker.isLogOn = false
    }

    public override fun onPause() {
        super.onPause()
        // Stalls are reported only after more than 10000 ms since onResume. Example: resumeTime
        // 1000 and now 12000 give 11000, which triggers the check.
        if (System.currentTimeMillis() - resumeTime > 10000L) {
            // True when there are no trackers or every tracker is done; only the opposite case is
            // reported.
            val isApiHasEmpty =
                apiFlagHelper.map.values.isEmpty() || apiFlagHelper.map.values.all { it.isDone }

            if (!isApiHasEmpty) {
                ErrorMonitor.getInstance().logException(Exception(ApiConfig.gson.toJson(apiFlagHelper.getFlagStates())))
            }
        }

        // Dropping the subscriptions means the responses are lost; onResume resets the flags and
        // issues the requests again.
        compositeDisposable.disposables.clear()
    }

    public override fun onResume() {
        super.onResume()
        // The normal layout is set on every resume, which also replaces an offline layout shown
        // earlier.
        setContentView(R.layout.welcome_page)

        val welcomePageRoot = findViewById<View>(R.id.welcome_root)

        val manager = ThemeManager.getInstance()
        var bgColor = DefaultTheme.getDefaultColor()

        val welcomePageBgColor = AppConfig.welcomeBgColor
        val mainThemeColorDefault = ThemeColorKey.mainThemeColor

        // With a custom theme, the user's main theme color wins and the configured welcome color
        // is the fallback. Color.parseColor throws on a malformed string.
        if (manager.hasCustomTheme()) {

            val userDefinedMainThemeColor = manager.getColor(mainThemeColorDefault.name)

            bgColor = if (userDefinedMainThemeColor != null) {
                Color.parseColor(userDefinedMainThemeColor)
            } else {
                Color.parseColor(welcomePageBgColor)
            }

            // Caches the user's main color in the shared colorMap only if no entry exists yet,
            // even when that color is null.
            if (!ThemeManager.colorMap.containsKey(mainThemeColorDefault.name)) {
                ThemeManager.colorMap[mainThemeColorDefault.name] = userDefinedMainThemeColor
            }
        }

        welcomePageRoot.setBackgroundColor(bgColor)

        if (isDeviceAllowed()) {
            if (AppConfig.shouldResetPopup()) {
                PopupStatus.getInstance().isChecked = false
            }

            // Everything is reset before new requests so that a stale true flag from an earlier
            // resume cannot open the gate early.
            if (ErrorReporter.isNetworkConnected(this)) {
                compositeDisposable.disposables.clear()
                apiFlagHelper.map.clear()
                cdnHostReady = false
                gcmReady = false
                facebookTriggerDone = false
                shopContractReady = false
                cmsSettingReady = false
                shopCustomReady = false
                censorInfoReady = false
                fdlReady = false
                fromFdl = false
                redirectWhitelistReady = false
                nonGooglePlayReady = false
                externalBrowserListReady = false

                // Trackers are registered up front so that onPause can detect requests that never
                // completed.
                apiFlagHelper.addFlag("com.torlanix.apiflaghelper.getgcm", ApiFlagTracker("com.torlanix.apiflaghelper.getgcm"))

                apiFlagHelper.addFlag("com.torlanix.apiflaghelper.facebooktrigger", ApiFlagTracker("com.torlanix.apiflaghelper.facebooktrigger"))

                apiFlagHelper.addFlag("com.torlanix.apiflaghelper.getshopcontractsetting", ApiFlagTracker("com.torlanix.apiflaghelper.getshopcontractsetting"))

                apiFlagHelper.addFlag("com.torlanix.apiflaghelper.cmssettingback", ApiFlagTracker("com.torlanix.apiflaghelper.cmssettingback"))

                apiFlagHelper.addFlag("com.torlanix.apiflaghelper.getshopcontractsetting", ApiFlagTracker("com.torlanix.apiflaghelper.getshopcontractsetting"))

                apiFlagHelper.addFlag("com.torlanix.apiflaghelper.censorinfo", ApiFlagTracker("com.torlanix.apiflaghelper.censorinfo"))

                apiFlagHelper.addFlag("com.torlanix.apiflaghelper.getfdl", ApiFlagTracker("com.torlanix.apiflaghelper.getfdl"))

                apiFlagHelper.addFlag("com.torlanix.apiflaghelper.fromfdl", ApiFlagTracker("com.torlanix.apiflaghelper.fromfdl"))

                // resumeTime is the baseline for the 10-second stall check and for the
                // app-settings timing in handleAppSettingsResult.
                resumeTime = System.currentTimeMillis()
                cdnHostFlag = ApiFlagTracker("com.torlanix.apiflaghelper.getcdnhost")
                // First-phase CDN/app-settings query for this shop. handleAppSettingsResult is the
                // companion entry that consumes an AppSettingsResult and sets cdnHostReady.
                compositeDisposable.disposables.add(TorlaNixApiClient.queryCdn(AppSettingsQuery(AppConfig.getShopId()))
                    .map(AppSettingsCdnMapper)
                    .subscribeWith(WelcomeBootSubscriber(this)))

                compositeDisposable.disposables.add(TorlaNixApiClient.instance.configService.getRedirectWhitelist()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(ConfigListSubscriber(this)))

                // When adult censoring is off there is nothing to fetch, so the flag is set at
                // once and the gate is rechecked.
                if (AdultCensorConfig.instance.isEnabled()) {
                    compositeDisposable.disposables.add(TorlaNixApiClient.instance.configService.getNonGooglePlayInfo(AppConfig.getEnvironment().lowercase(Locale.getDefault()), AppConfig.getShopId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(NonGooglePlaySubscriber(this)))
                } else {
                    nonGooglePlayReady = true
                    checkAllFlagsAndStart()
                }

                compositeDisposable.disposables.add(TorlaNixApiClient.instance.configService.getExternalBrowserList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(ExternalBrowserSubscriber(this)))
            } else {
                // With no network, no requests start and the offline page takes over until a
                // retry.
                showOfflinePage()
            }
        } else {
            // ADB and root are checked separately, so a device failing both gets two
            // non-cancelable dialogs. The OK button of each calls exitApp.
            if (isAdbEnabled()) {
                val message = getString(R.string.alert_usb_debugging_error_message)
                val positiveButtonText = getString(R.string.ok)
                val listener = DialogInterface.OnClickListener { dialogInterface, i -> exitApp() }
                val alertDialog = AlertDialogFragment()
                val bundle = Bundle()
                bundle.putString("title", null)
                bundle.putString("message", message)
                bundle.putBoolean("cancelable", false)
                bundle.putString("positiveButtonText", positiveButtonText)
                bundle.putString("negativeButtonText", null)
                alertDialog.arguments = bundle
                alertDialog.positiveListener = listener
                alertDialog.negativeListener = null

                alertDialog.show(supportFragmentManager, "com.torlanix.dialogs.alertDialog")
            }
            if (isDeviceRooted()) {
                val message = getString(R.string.alert_root_error_message)
                val positiveButtonText = getString(R.string.ok)
                val listener = DialogInterface.OnClickListener { dialogInterface, i -> exitApp() }
                val alertDialog = AlertDialogFragment()
                val bundle = Bundle()
                bundle.putString("title", null)
                bundle.putString("message", message)
                bundle.putBoolean("cancelable", false)
                bundle.putString("positiveButtonText", positiveButtonText)
                bundle.putString("negativeButtonText", null)
                alertDialog.arguments = bundle
                alertDialog.positiveListener = listener
                alertDialog.negativeListener = null

                alertDialog.show(supportFragmentManager, "com.torlanix.dialogs.alertDialog")
            }
        }
    }

    /**
     * Language and currency loading hands off to the second-phase requests.
     */
    fun onLanguageAndCurrencyLoaded() {
        runSetupApiRequests()
    }

    /**
     * Second phase: new trackers are registered under the same keys as in onResume, the
     * dynamic-link, censor, ad-id chain and Facebook deferred link requests start, and each
     * updates its own tracker.
     */
    fun runSetupApiRequests() {
        fdlFlag = ApiFlagTracker("com.torlanix.apiflaghelper.getfdl")
        fromFdlFlag = ApiFlagTracker("com.torlanix.apiflaghelper.fromfdl")
        apiFlagHelper.addFlag("com.torlanix.apiflaghelper.getfdl", fdlFlag)
        apiFlagHelper.addFlag("com.torlanix.apiflaghelper.fromfdl", fromFdlFlag)
        // The dynamic-link lookup runs on the incoming intent, and its success and failure
        // listeners receive this activity.
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(DynamicLinkListener(this))
            .addOnFailureListener(DynamicLinkFailureListener(this))
        censorInfoFlag = ApiFlagTracker("com.torlanix.apiflaghelper.censorinfo")
        apiFlagHelper.addFlag("com.torlanix.apiflaghelper.censorinfo", censorInfoFlag)
        if (AdultCensorConfig.instance.isEnabled()) {
            // The request path is built from the environment in upper case, the shop id padded to
            // six digits after "s", and a versioned file name. Example: shop 42 gives s000042, and
            // app version 1.2 with censor version 3 gives censor_1.2_3.json.
            compositeDisposable.disposables.add(TorlaNixApiClient.instance.configService.getCensorInfo(AppConfig.getEnvironment().uppercase(Locale.getDefault()), String.format(
                "s%06d",
                AppConfig.getShopId()
            ), String.format("censor_%s_%s.json",
                AppConfig.getAppVersion(),
                AppConfig.censorVersion
            )).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(CensorInfoSubscriber(this)))
        } else {
            // Censoring is off, so the tracker is marked done here without a request.
            censorInfoReady = true
            censorInfoFlag.markDone()
        }
        cmsSettingFlag = ApiFlagTracker("com.torlanix.apiflaghelper.cmssettingback")
        apiFlagHelper.addFlag("com.torlanix.apiflaghelper.cmssettingback", cmsSettingFlag)
        gcmFlag = ApiFlagTracker("com.torlanix.apiflaghelper.getgcm")
        apiFlagHelper.addFlag("com.torlanix.apiflaghelper.getgcm", gcmFlag)

        // The advertising id is produced on the io scheduler and handled downstream on the main
        // thread. subscribeOn applies to the source wherever it sits in the chain. A failure
        // resumes through AppStateFetchFunction, and the chain then goes through notification
        // status and shop settings into ConfigLoadSubscriber.
        compositeDisposable.disposables.add(Observable.create(AdvertisingIdSource(advertisingIdProvider)).toFlowable(
            BackpressureStrategy.BUFFER
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .flatMap(AdidTimingFunction(this))
            .onErrorResumeNext(AppStateFetchFunction(this))
            .flatMap(NotificationStatusMapper(this))
            .flatMap { shopSettingsRepository.fetchShopSettings(it) }
            .subscribeWith(ConfigLoadSubscriber(this)))

        val deepLinkManager = DeferredDeepLinkManager.getInstance()
        val deepLinkListener = object : DeepLinkListener {
            // The deferred link may be null. The flag is set either way, so the gate still opens
            // without a Facebook link.
            override fun onDeepLink(uri: Uri?) {
                fdlData.uri = uri
                facebookTriggerDone = true
                apiFlagHelper.map["com.torlanix.apiflaghelper.facebooktrigger"]?.markDone()
                checkAllFlagsAndStart()
            }
        }
        AppLinkData.fetchDeferredAppLinkData(this, FacebookAppLinkCallback(deepLinkManager.facebookHelper, deepLinkListener))
    }

    /**
     * Holds only a reference to the activity; it declares no behavior of its own.
     */
    class WelcomeStartupTask(@JvmField val activity: WelcomePageActivity)

    companion object {
        private const val KEY_GCM_FR_CODE = "com.torlanix.welcomepageactivity.frcode"
        private const val KEY_FROM_WHERE = "com.torlanix.welcomepageactivity.fromwhere"
        private const val KEY_FROM_GCM = "FromGcm"
        private const val WELCOME_PAGE_URL_FLAG = "com.torlanix.welcomepageactivity.url"

        /**
         * The redirect route applies only when the incoming extras name a target activity class.
         */
        @JvmStatic
        fun hasRedirectActivity(activity: WelcomePageActivity): Boolean =
            activity.intent != null && activity.intent.extras != null &&
                    activity.intent.extras!!.containsKey("com.torlanix.redirect.activity")

        /**
         * Static entry points that take the activity, so callback objects can forward into it.
         */
        @JvmStatic
        fun onShowOfflineRequest(activity: WelcomePageActivity) {
            activity.showOfflinePage()
        }

        @JvmStatic
        fun onLaunchReadyRequest(activity: WelcomePageActivity) {
            activity.checkAllFlagsAndStart()
        }

        @JvmStatic
        fun saveSettingsFlags(activity: WelcomePageActivity, status: NotifyStatus) {
            // Copies the two notification switches from the server status into the local
            // preferences.
            NotificationPreference.getInstance(activity).isAppNotifyOn = status.isAppNotifyOn
            NotificationPreference.getInstance(activity).isSystemNotifyOn = status.isSystemNotifyOn
        }

        /**
         * Type 0 performs a full encrypted registration, and type 1 only updates an existing
         * token. Any other type does nothing beyond the three log lines.
         */
        @JvmStatic
        fun registerNotifyToken(activity: WelcomePageActivity, token: String?, type: Int) {
            val advertisingId = activity.advertisingIdProvider.getAdvertisingId()
            activity.gcmFlag.addLog("regId: $token")
            activity.gcmFlag.addLog("type: $type")
            activity.gcmFlag.addLog("advertisingId: $advertisingId")
            if (type == 0) {
                val udid: String?
                if (advertisingId.isEmpty()) {
                    udid = Settings.Secure.getString(activity.contentResolver, "android_id")
                    activity.gcmFlag.addLog("uuid: $udid")
                } else {
                    udid = advertisingId
                }
                val holder = activity.compositeDisposable
                val shopId = AppConfig.getShopId()
                val appVersion = AppConfig.getAppVersion()
                val register = NotifyRegister()
                register.UDID = udid
                register.ShopID = shopId
                register.PlatformID = "Android"
                register.token = token
                register.AdvertisingId = advertisingId
                register.appVer = appVersion
                // The registration is serialized to JSON before encryption, so the field names of
                // NotifyRegister shape the payload.
                val json = ApiConfig.gson.toJson(register)
                val cipherKey = ApiConfig.instance.cipherKey

                // AES-encrypted payload, signed with HMAC-SHA512
                var signature = ""
                val data = CipherData()
                val cipherText: String = try {
                    // The JSON is encoded as UTF-16LE before encryption, so the server must decode
                    // it the same way.
                    val bytes = json.toByteArray(charset("UTF-16LE"))
                    val keySpec = SecretKeySpec(cipherKey.aesKey, "AES")
                    // The IV is taken from the first 16 bytes of the AES key itself.
                    val ivSpec = IvParameterSpec(cipherKey.aesKey, 0, 16)
                    val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                    cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
                    // NO_WRAP keeps the Base64 text on one line so that it can be signed and sent
                    // as a plain field.
                    val encoded = Base64.encode(cipher.doFinal(bytes), Base64.NO_WRAP)
                    String(encoded, charset("UTF-8"))
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                data.cipherText = cipherText
                // Seconds since the epoch plus 28800, sent as text. Example: 5000 ms gives 5 +
                // 28800 = "28805".
                val timeStamp = (System.currentTimeMillis() / 1000L + 28800L).toString()
                data.timeStamp = timeStamp
                try {
                    val keySpec = SecretKeySpec(cipherKey.hmacKey, "HmacSHA512")
                    val mac = Mac.getInstance("HmacSHA512")
                    mac.init(keySpec)
                    // The signature covers timestamp, salt and cipher text concatenated in that
                    // order, encoded as UTF-8.
                    val digest = mac.doFinal(
                        String.format("%s%s%s", timeStamp, cipherKey.salt, cipherText).toByteArray(charset("UTF-8"))
                    )
                    val buffer = StringBuffer()
                    for (b in digest) {
                        // Adding 256 forces three hex digits, and dropping the first one leaves
                        // two, which keeps leading zeros. Examples: 0x0A gives 266, then "10a",
                        // then "0a"; -1 gives 511, then "1ff", then "ff".
                        buffer.append(Integer.toString((b.toInt() and 0xff) + 256, 16).substring(1))
                    }
                    signature = buffer.toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                data.signature = signature

                val webApiService = TorlaNixApiClient.instance.webApiService
                val map = HashMap<String, String>()
                map["timeStamp"] = data.timeStamp
                map["cipherText"] = data.cipherText
                map["signature"] = data.signature
                // The request is added to the activity's holder, so onPause cancels an unfinished
                // registration.
                holder.disposables.add(webApiService.getNotifyRegisterRequest(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(RegisterObserver(activity, token)))
            } else if (type == 1) {
                val appVersion = AppConfig.getAppVersion()
                // Type 1 needs a stored guid and a non-null token; otherwise only the app-open
                // event is sent.
                val guid = AppPreferences().getGuid()
                AnalyticsUtils.sendGaEvent(
                    activity.getString(R.string.ga_category_app_open),
                    activity.getString(R.string.ga_action_app_open)
                )
                if (guid.isNotEmpty() && token != null) {
                    activity.gcmFlag.addLog("guid: $guid")
                    activity.compositeDisposable.disposables.add(
                        TorlaNixApiClient.updateNotifyToken(guid, token, advertisingId, appVersion)
                            .subscribeWith(GcmTokenObserver(activity, token))
                    )
                }
            }
        }

        @JvmStatic
        fun requestSetupApi(activity: WelcomePageActivity) {
            activity.runSetupApiRequests()
        }

        @JvmStatic
        fun handleAppSettingsResult(activity: WelcomePageActivity, settings: AppSettingsResult) {
            // The elapsed time runs from the latest onResume, so a resume in between shortens it.
            activity.apiElapsedTime = System.currentTimeMillis() - activity.resumeTime
            activity.sendTimingEvent("ap", activity.apiElapsedTime)
            val cdnDomain = settings.cdnDomain
            val app = TorlaNixApp.instance
            AppConfig.cdnDomain = cdnDomain
            // The CDN service is rebuilt only after the new domain is stored in AppConfig.
            TorlaNixApiClient.instance.cdnService = CdnServiceFactory.create(app.context)
            activity.cdnHostFlag.addLog("cdnDomain: $cdnDomain")
            AppConfig.getShopSetting().primaryShopFlag = settings.primaryShopFlag
            AppConfig.getShopSetting().secondaryShopFlag = settings.secondaryShopFlag
            AppConfig.setOfficialUrl(settings.officialUrl)
            activity.cdnHostFlag.addLog("officialUrl: " + settings.officialUrl)
            AppConfig.setMobileDomain(settings.mobileDomain)
            activity.cdnHostFlag.addLog("mobileDomain: " + settings.mobileDomain)
            AppConfig.facebookSetting.isFBFanPageWebView = settings.isFBFanPageWebView
            activity.cdnHostFlag.addLog("isFBFanPageWebView: " + settings.isFBFanPageWebView)
            AppConfig.isAntiFraud = settings.isAntiFraud
            activity.cdnHostFlag.addLog("isAntiFraud: " + settings.isAntiFraud)
            // Sets the CDN ready flag but does not call checkAllFlagsAndStart itself.
            activity.cdnHostReady = true
            activity.cdnHostFlag.markDone()
            // A new shop-contract tracker replaces the one registered in onResume.
            activity.shopContractFlag = ApiFlagTracker("com.torlanix.apiflaghelper.getshopcontractsetting")
            activity.apiFlagHelper.addFlag("com.torlanix.apiflaghelper.getshopcontractsetting", activity.shopContractFlag)
        }
    }
}
