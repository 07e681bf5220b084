/*
 * Handles the server's reply after a push token is sent during welcome-page startup. Code API0001
 * saves the token locally, sets gcmReady and the success flag, and asks the activity to check
 * whether every startup flag is ready. Any other code, or a stream error, marks the flag failed
 * and shows the offline page instead.
 */
package app.core;

import com.torlanix.WelcomePageActivity;
import com.torlanix.data.model.apiresponse.ReturnCode;

import app.core.base.rx.ApiObserver;
import app.core.base.util.ErrorMonitor;
import app.core.common.ApiReturnCodeEnum;
import app.core.common.JsonUtils;

import diagnostics.ErrorReporter;

public class GcmTokenObserver extends ApiObserver<ReturnCode>
{
    public final WelcomePageActivity activity;
    public final String token;

    public GcmTokenObserver(WelcomePageActivity activity, String token)
    {
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void onNext(ReturnCode result)
    {
        // Timing is recorded before the code is checked, so failed replies are timed and reported
        // too.
        activity.gcmUpdateElapsedTime = System.currentTimeMillis() - activity.resumeTime;
        activity.sendTimingEvent("gcmu", activity.gcmUpdateElapsedTime);

        // The token is saved only after the server accepts it, so a rejected token is not stored
        // locally.
        if (result.ReturnCode.equals(ApiReturnCodeEnum.API0001.toString())) {
            AppPreferences pref = new AppPreferences();
            pref.saveGcmToken(token);
            activity.gcmReady = true;
            activity.gcmFlag.markSucceeded();
            activity.checkAllFlagsAndStart();
        } else {
            // The whole reply is serialized to JSON into the flag message for diagnosis before the
            // failure is reported.
            activity.gcmFlag.addMessage("result: " + JsonUtils.gson.toJson(result, ReturnCode.class));
            ErrorMonitor.getInstance().report(new Exception("logGetGCMTokenReturnCodeNotApi0001Exception, returnCode: " + result.ReturnCode));
            activity.gcmFlag.markFailed();
            activity.showOfflinePage();
        }
    }

    /**
     * Transport or parsing errors take the same offline path as a rejected code, but also log the
     * throwable.
     */
    @Override
    public void onError(Throwable t)
    {
        ErrorReporter.logError(t);
        activity.gcmFlag.addMessage("onError, throwable: " + t.getMessage());
        activity.gcmFlag.markFailed();
        activity.showOfflinePage();
    }
}
