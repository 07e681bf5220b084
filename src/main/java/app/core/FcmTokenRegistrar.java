/*
 * Registers the Firebase push token with the backend from an activity resume. Each resume returns
 * early if a token is already saved or Play Services is missing. Otherwise it gathers the GUID,
 * token, advertising id and shop id and posts them. An "API0001" reply saves the token through
 * AppPreferences and unregisters the callbacks held in app.fcmTokenCallbacks. Until that reply
 * arrives, every resume tries again.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.iid.FirebaseInstanceId;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.retrofit.TorlaNixApiClient;

import app.core.analytics.AdvertisingIdHelper;
import app.core.base.rx.ApiObserver;
import app.core.base.config.AppConfig;
import app.core.utils.AppUtils;

import diagnostics.ErrorReporter;

public class FcmTokenRegistrar implements Application.ActivityLifecycleCallbacks {
    /**
     * The app is kept only to reach fcmTokenCallbacks for unregistering.
     */
    public final TorlaNixApp app;

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(@NonNull Activity activity) {
    }

    public FcmTokenRegistrar(TorlaNixApp torlaNixApp) {
        this.app = torlaNixApp;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(@NonNull Activity activity) {
        AppPreferences appPreferences = new AppPreferences();
        if (appPreferences.prefs == null) {
            appPreferences.initPrefs();
        }
        // already registered
        if (appPreferences.prefs.contains("com.torlanix.gcm.token")) {
            return;
        }
        if (!AppUtils.checkPlayServices(TorlaNixApp.application)) {
            return;
        }
        String guid = appPreferences.getGuid();
        // getToken() can return null before Firebase has issued a token; the check below then
        // skips this resume.
        final String token = FirebaseInstanceId.getInstance().getToken();
        String id = AdvertisingIdHelper.getInstance().getAdvertisingId();
        String shopIdStr = AppConfig.instance.getShopIdStr();
        // The shop id is not checked. If any of the other three values is null or empty,
        // registration waits for a later resume.
        if (guid == null || guid.isEmpty() || token == null || token.isEmpty() || id == null || id.isEmpty()) {
            return;
        }
        TorlaNixApiClient.registerPushToken(guid, token, id, shopIdStr).subscribeWith(new ApiObserver() {
            @Override
            public void onError(Throwable e) {
                ErrorReporter.report(e);
            }

            @Override
            public void onNext(Object obj) {
                // Any other return code, like onError, saves nothing, so the next resume retries.
                if (((ReturnCode) obj).ReturnCode.equals("API0001")) {
                    new AppPreferences().saveGcmToken(token);
                    // The token is kept, so this registrar has nothing left to do.
                    TorlaNixApp.application.unregisterActivityLifecycleCallbacks(FcmTokenRegistrar.this.app.fcmTokenCallbacks);
                }
            }
        });
    }
}
