/*
 * Handles the server's reply to device registration during welcome-page startup. Every reply first
 * records timing and stamps the current date into MigrationPrefs. A non-null reply with code
 * API0001 then stores the auth cookie value and GUID, marks a first open, sends an analytics
 * event, saves the push token if there is one, rebuilds the app cookie and releases the push flag.
 * A null reply, another code, or a stream error marks the flag failed and shows the offline page.
 */
package app.core;

import android.content.SharedPreferences;

import com.torlanix.WelcomePageActivity;
import com.torlanix.data.model.apiresponse.ReturnCode;

import app.core.tracking.GaTracker;
import app.core.base.prefs.cookie.CookiePreferences;
import app.core.base.rx.ApiObserver;
import app.core.base.util.ErrorMonitor;
import app.core.common.ApiReturnCodeEnum;
import app.core.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import diagnostics.ErrorReporter;

public class RegisterObserver extends ApiObserver<ReturnCode>
{
    public final WelcomePageActivity activity;
    public final String token;

    public RegisterObserver(WelcomePageActivity activity, String token)
    {
        this.activity = activity;
        this.token = token;
    }

    @Override public void onNext(ReturnCode item)
    {
        activity.gcmRegisterElapsedTime = System.currentTimeMillis() - activity.resumeTime;
        activity.sendTimingEvent("gcmr", activity.gcmRegisterElapsedTime);

        // remember when the app was registered
        MigrationPrefs migrationPrefs = MigrationPrefs.getInstance();
        // Uses the same resource format that MigrationPrefs.getAppRegisterTimeMillis parses, so
        // the two must stay in step.
        SimpleDateFormat format = new SimpleDateFormat(TorlaNixApp.getAppResources().getString(StringResources.date_format_yyyy_mm_dd_hh_mm));
        SharedPreferences.Editor editor = migrationPrefs.preferences.edit();
        // Written before the return code is checked, so the registration date is stamped even when
        // registration fails.
        editor.putString("appRegisterDate", format.format(new Date()));
        // commit writes synchronously, so the date is stored before the code below runs.
        editor.commit();

        // Calling equals on the enum string keeps a null ReturnCode from throwing.
        if (item != null && ApiReturnCodeEnum.API0001.toString().equals(item.ReturnCode)) {

            CookiePreferences.getInstance(this.activity).preferences.edit().putString("com.torlanix.cookie.uauth", item.uAUTH).commit();

            AppPreferences torlanixPref = new AppPreferences();
            // The prefs field is initialized only when it is still null, before an editor is taken
            // from it.
            if (torlanixPref.prefs == null) {
                torlanixPref.initPrefs();
            }
            SharedPreferences.Editor guidEditor = torlanixPref.prefs.edit();
            guidEditor.putString("com.torlanix.app.guid", item.Data);
            guidEditor.commit();

            // Marks this launch as the first open on the activity.
            activity.isFirstOpen = true;

            GaTracker.sendEvent(activity.getString(StringResources.ga_category_app_open), activity.getString(StringResources.ga_action_first_open));
            // A null or empty token is not saved, yet registration still counts as success below.
            if(this.token != null && !this.token.isEmpty()) {
                AppPreferences pref = new AppPreferences();
                pref.saveGcmToken(token);
            }
            // The cookie is rebuilt after the uauth value and GUID are committed to preferences.
            TorlaNixApp.instance.cookie = AppUtils.buildCookie(TorlaNixApp.application);
            activity.gcmReady = true;
            activity.gcmFlag.markSucceeded();
            activity.checkAllFlagsAndStart();
        } else {
            if(item != null) {
                String message = "onRequestFinished register error, ReturnCode: " + item.ReturnCode + ", msg: " + item.Message;
                ErrorMonitor.getInstance().report(new Exception(message));
                activity.gcmFlag.addMessage(message);
            } else {
                String message = "onRequestFinished register error, item is null";
                ErrorMonitor.getInstance().report(new Exception(message));
                activity.gcmFlag.addMessage(message);
            }

            // Both failure branches end here, after the message has been reported and added to the
            // flag.
            activity.gcmFlag.markFailed();
            activity.showOfflinePage();
        }
    }

    @Override public void onError(Throwable t)
    {
        ErrorReporter.logError(t);
        activity.gcmFlag.addMessage("onError, throwable: " + t.getMessage());
        activity.gcmFlag.markFailed();
        activity.showOfflinePage();
    }
}
