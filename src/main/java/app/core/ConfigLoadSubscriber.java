/*
 * Observer for the welcome screen's combined startup bundle. onNext applies each section in a
 * fixed order: settings flags, session, CDN host flag registration, member code, shop contract,
 * third-party login, CMS, then theme. Each section stores its values in preferences or static
 * config and marks the matching activity flags. checkAllFlagsAndStart is called once, after the
 * last section. onError logs the failure and asks the activity to show its offline view, and this
 * class updates no flag on that path.
 */
package app.core;

import android.content.Context;

import com.torlanix.WelcomePageActivity;
import com.torlanix.cms.CmsContext;

import app.core.common.JsonUtils;
import app.core.api.model.startup.CmsConfigData;
import app.core.api.model.startup.ShopContractData;
import app.core.api.model.startup.ShopThemeData;
import app.core.api.model.startup.ThirdPartyLoginSettings;
import app.core.api.model.startup.UserSessionInfo;
import app.core.api.model.startup.WelcomeDataBundle;
import app.core.base.config.AppConfig;
import app.core.base.config.CmsPreferences;
import app.core.base.config.ShopInfoSettings;
import app.core.base.prefs.ThirdPartyLoginPrefs;
import app.core.base.rx.ApiObserver;
import app.core.base.util.ErrorMonitor;
import app.core.apiflag.ApiFlagHelper.ApiFlagTracker;

import diagnostics.ErrorReporter;

/**
 * Handles the startup data bundle and applies its parts: session, member code,
 * shop contract, third-party login, CMS and theme settings.
 */
public class ConfigLoadSubscriber extends ApiObserver {
    public final WelcomePageActivity activity;

    public ConfigLoadSubscriber(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object result) {
        WelcomeDataBundle data = (WelcomeDataBundle) result;

        WelcomePageActivity.saveSettingsFlags(activity, data.settingsFlags);

        // App Session Settings
        UserSessionInfo userSession = data.userSession;
        // Comparing from the literal side keeps a null sessionAction from throwing, though
        // userSession itself must be non-null.
        if ("Logout".equals(userSession.sessionAction)) {
            TorlaNixApp.instance.getLoginManager().logout();
        }

        activity.apiFlagHelper.add("com.torlanix.apiflaghelper.getcdnhost", activity.cdnHostFlag);

        // Get Member Code Settings
        AppPreferences memberPreferences = new AppPreferences();
        // The member code is fetched only when the user is logged in and the stored code is
        // exactly the empty string; a null stored code does not equal "" and skips the fetch.
        if (TorlaNixApp.instance.getLoginManager().isLoggedIn() && "".equals(memberPreferences.getMemberCode())) {
            // run() is called directly on the Thread object, so the task body runs on the calling
            // thread rather than on a new one.
            new Thread(new MemberCodeSyncTask(activity)).run();
        }

        // Get Shop Contract Settings
        ShopContractData shopContract = data.shopContract;
        // Each section measures its elapsed time from activity.resumeTime at the moment it is
        // applied, so the values grow in section order within one call.
        activity.shopContractElapsed = System.currentTimeMillis() - activity.resumeTime;
        activity.shopContractFlag.log("shopContractSettingData: "
                + JsonUtils.toJson(shopContract, ShopContractData.class));
        activity.sendTimingEvent("scs", activity.shopContractElapsed);
        activity.shopContractReady = true;
        boolean crmEnabled = shopContract.crmEnabled;
        // The CRM flag goes to its own preference file with apply(), which writes asynchronously,
        // unlike the commit() calls used elsewhere in this method.
        TorlaNixApp.appContext.getSharedPreferences("com.torlanix.shopapp.ShopContractSettingUtils", Context.MODE_PRIVATE).edit()
                .putBoolean("com.torlanix.shopapp.iscrmenabled", crmEnabled).apply();
        activity.shopContractFlag.complete();
        // A new shop-setting tracker is created and registered on every call, replacing
        // activity.shopSettingFlag; the third-party login section below is what completes it.
        ApiFlagTracker shopSettingFlag = activity.shopSettingFlag =
                new ApiFlagTracker("com.torlanix.apiflaghelper.getshopcontractsetting");
        activity.apiFlagHelper.add("com.torlanix.apiflaghelper.getshopcontractsetting", shopSettingFlag);

        // Get Third-Party Login Settings
        ThirdPartyLoginSettings loginSettings = data.thirdPartyLogin;
        // The assignment inside the call stores shopSettingElapsed on the activity and passes the
        // same value as the "sss" event.
        activity.sendTimingEvent("sss", activity.shopSettingElapsed = System.currentTimeMillis() - activity.resumeTime);
        boolean loginSettingEnabled = loginSettings.loginSettingEnabled;
        ThirdPartyLoginPrefs loginPrefs = ThirdPartyLoginPrefs.Companion.getInstance(activity);
        // The property object passed must match the delegate: index 0 goes with
        // loginSettingDelegate and index 1 with useThirdPartyLoginDelegate below.
        loginPrefs.loginSettingDelegate.setValue(loginPrefs, ThirdPartyLoginPrefs.delegatedProperties[0], loginSettingEnabled);
        Boolean useThirdPartyLogin = loginSettings.useThirdPartyLogin;
        // Only a non-null useThirdPartyLogin sets shopCustomReady and completes shopSettingFlag;
        // when it is null the stored preference is set to false and the flag stays pending.
        if (useThirdPartyLogin != null) {
            boolean isUseThirdPartyLogin = useThirdPartyLogin;
            ThirdPartyLoginPrefs useLoginPrefs = ThirdPartyLoginPrefs.Companion.getInstance(activity);
            useLoginPrefs.useThirdPartyLoginDelegate.setValue(useLoginPrefs,
                    ThirdPartyLoginPrefs.delegatedProperties[1], isUseThirdPartyLogin);
            activity.shopSettingFlag.log("isUseThirdPartyLogin: " + isUseThirdPartyLogin);
            activity.shopCustomReady = true;
            activity.shopSettingFlag.complete();
        } else {
            ThirdPartyLoginPrefs useLoginPrefs = ThirdPartyLoginPrefs.Companion.getInstance(activity);
            useLoginPrefs.useThirdPartyLoginDelegate.setValue(useLoginPrefs,
                    ThirdPartyLoginPrefs.delegatedProperties[1], Boolean.FALSE);
        }

        // Set CMS Config
        CmsConfigData cmsConfig = data.cmsConfig;
        // configMap and extraConfigMap are each passed to updateSettings, the main map first.
        CmsContext.getInstance().updateSettings(cmsConfig.configMap);
        CmsContext.getInstance().updateSettings(cmsConfig.extraConfigMap);
        Boolean hasCms = cmsConfig.hasCms;
        CmsPreferences cmsPreferences = CmsPreferences.getInstance();
        // A null hasCms is reported to the error monitor and leaves both the stored and the
        // in-memory CMS state unchanged; the CMS flag below is completed either way.
        if (hasCms == null) {
            ErrorMonitor errorMonitor = ErrorMonitor.getInstance();
            errorMonitor.report(new Exception("CmsConfig error, Exception: " + "CMS enable state get null"));
        } else {
            cmsPreferences.preferences.edit().putBoolean("com.torlanix.shopapp.cms.hascms", hasCms).commit();
            cmsPreferences.hasCms = hasCms;
        }
        activity.cmsElapsed = System.currentTimeMillis() - activity.resumeTime;
        activity.cmsSettingFlag.log("cmsStatus: " + JsonUtils.toJson(cmsConfig, CmsConfigData.class));
        activity.sendTimingEvent("cms", activity.cmsElapsed);
        activity.cmsSettingReady = true;
        activity.cmsSettingFlag.complete();

        // Set theme
        ShopThemeData shopTheme = data.shopTheme;
        ShopInfoSettings shopInfoSettings = AppConfig.instance.getShopInfoSettings();
        // instanceof also rejects null, so a missing theme keeps the current primary and secondary
        // colors.
        if (shopTheme instanceof ShopThemeData) {
            shopInfoSettings.primary = shopTheme.primary;
            shopInfoSettings.secondary = shopTheme.secondary;
        }

        // Whether the activity actually starts depends on the flags set above and on those set by
        // the other startup observers.
        activity.checkAllFlagsAndStart();
    }

    @Override
    public void onError(Throwable ex) {
        // On failure no startup flag is set here; the activity switches to its offline display
        // instead.
        ErrorReporter.logError(ex);
        WelcomePageActivity.onShowOfflineRequest(this.activity);
    }
}
