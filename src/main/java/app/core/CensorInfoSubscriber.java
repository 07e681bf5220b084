/*
 * Observer for the censor-info request in the welcome screen's startup. onNext copies the version
 * code, expire time and cancelable flag into the static AdultCensorConfig fields and into shared
 * preferences, then records the time elapsed since resume. Both onNext and onError set
 * censorInfoReady and settle censorInfoFlag before calling checkAllFlagsAndStart, so startup can
 * go on whether or not the request succeeds.
 */
package app.core;

import com.torlanix.WelcomePageActivity;
import com.torlanix.data.model.censor.CensorInfo;

import app.core.base.censor.AdultCensorConfig;
import app.core.base.env.provider.AppEnvironment;
import app.core.base.prefs.store.SharedPrefsHelper;
import app.core.base.rx.ApiObserver;

import retrofit2.HttpException;

/**
 * Stores the adult censor settings and records the startup timing. On success
 * and on error the censor request is marked as done and the activity checks
 * whether it can start.
 */
public class CensorInfoSubscriber extends ApiObserver {
    public final WelcomePageActivity activity;

    public CensorInfoSubscriber(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object result) {
        CensorInfo censorInfo = (CensorInfo) result;
        int versionCode = censorInfo.getVersionCode();
        int expireTime = censorInfo.getExpireTime();
        boolean cancelable = censorInfo.isCancelable();
        AdultCensorConfig.expireTime = expireTime;
        AdultCensorConfig.versionCode = versionCode;
        AdultCensorConfig.cancelable = cancelable;
        // Each value gets its own editor and commit, and commit writes synchronously; the three
        // keys are saved one after another, not as one atomic write.
        SharedPrefsHelper.getInstance(AppEnvironment.getInstance().context).preferences.edit()
                .putInt("com.torlanix.adultcensor.expiretime", expireTime).commit();
        SharedPrefsHelper.getInstance(AppEnvironment.getInstance().context).preferences.edit()
                .putInt("com.torlanix.adultcensor.versioncode", versionCode).commit();
        SharedPrefsHelper.getInstance(AppEnvironment.getInstance().context).preferences.edit()
                .putBoolean("com.torlanix.adultcensor.cancelable", cancelable).commit();
        // Elapsed time is measured from activity.resumeTime; for example, a resume at 1000 ms and
        // a response at 1350 ms gives 350, which is sent as the "cs" timing event.
        activity.censorInfoElapsed = System.currentTimeMillis() - activity.resumeTime;
        activity.sendTimingEvent("cs", activity.censorInfoElapsed);
        activity.censorInfoReady = true;
        // The flag is completed before checkAllFlagsAndStart so that the check already sees this
        // request as finished.
        activity.censorInfoFlag.complete();
        activity.checkAllFlagsAndStart();
    }

    @Override
    public void onError(Throwable ex) {
        if (ex instanceof HttpException) {
            HttpException httpException = (HttpException) ex;
            if (httpException.code() == 403) {
                httpException.message();
            }
        }

        // On error the static censor config keeps its earlier values and the flag is failed
        // instead of completed, yet readiness is still set so startup is not blocked.
        activity.censorInfoReady = true;
        activity.censorInfoFlag.fail();
        activity.checkAllFlagsAndStart();
    }
}
