/*
 * Function in the welcome screen's startup stream that turns the app-notification status into the
 * next step. It records the elapsed time and logs the status. For "online" it fetches the Firebase
 * token when Play Services are available, registers it with token type 0 or 1, then emits the
 * login state. For any other status it shows a non-cancelable dialog with the server's offline
 * message and returns an empty Flowable, so nothing downstream receives a value.
 */
package app.core;

import android.app.AlertDialog;

import androidx.annotation.NonNull;

import com.google.firebase.iid.FirebaseInstanceId;
import com.torlanix.WelcomePageActivity;
import com.torlanix.data.model.openapp.AppNotificationData;

import app.core.base.util.ErrorMonitor;
import app.core.utils.AppUtils;
import app.core.log.PlayServicesChecker;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import diagnostics.ErrorReporter;

/**
 * When the app status is online, registers the push token and emits whether
 * the user is logged in; otherwise shows the offline message and emits nothing.
 */
public class NotificationStatusMapper implements Function<AppNotificationData, Flowable<Boolean>> {
    public final WelcomePageActivity activity;

    public NotificationStatusMapper(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public Flowable<Boolean> apply(@NonNull AppNotificationData appNotificationData) throws Exception {
        Flowable<Boolean> ret;

        activity.appNotificationElapsed = System.currentTimeMillis() - activity.resumeTime;
        activity.sendTimingEvent("and", activity.appNotificationElapsed);
        activity.gcmFlag.log("status: " + appNotificationData.Status);
        // Status must be non-null or equals throws; the match is exact and case-sensitive, so
        // "Online" takes the offline branch.
        if (appNotificationData.Status.equals("online")) {
            // The two branches differ only in the type passed to registerNotifyToken: 0 when
            // useSecondaryTokenType is false, 1 when it is true.
            if (!AppUtils.useSecondaryTokenType(activity)) {
                if (PlayServicesChecker.isAvailable(TorlaNixApp.appContext)) {
                    String token = FirebaseInstanceId.getInstance().getToken();

                    WelcomePageActivity.registerNotifyToken(activity, token, 0);

                } else {
                    // Without Play Services no token is registered; the status code is logged to
                    // gcmFlag and an exception is reported, but the login state is still emitted
                    // below.
                    int connectionResult = ErrorReporter.getPlayServicesStatus(activity);
                    activity.gcmFlag.log("connectionResult: " + connectionResult);
                    ErrorMonitor.getInstance().report(
                            new Exception("google play service too old")
                    );
                }
            } else {
                if (PlayServicesChecker.isAvailable(TorlaNixApp.appContext)) {
                    String token = FirebaseInstanceId.getInstance().getToken();
                    WelcomePageActivity.registerNotifyToken(activity, token, 1);
                } else {
                    int connectionResult = ErrorReporter.getPlayServicesStatus(activity);
                    activity.gcmFlag.log("connectionResult: " + connectionResult);
                    ErrorMonitor.getInstance().report(
                            new Exception("google play service too old")
                    );
                }
            }

            // The login state is read after the token attempt, whether or not a registration
            // happened.
            boolean isMember = TorlaNixApp.instance.getLoginManager().isLoggedIn();
            ret = Flowable.just(isMember);
        } else {
            ActivityHolder activityHolder = activity.activityHolder;
            String offlineMessage = appNotificationData.OfflineMessage;
            // The back key cannot cancel the dialog; its only button runs FinishOnClickListener on
            // the held activity.
            new AlertDialog.Builder(activityHolder.activity).setMessage(offlineMessage)
                    .setPositiveButton(StringResources.ok, new FinishOnClickListener(activityHolder))
                    .setTitle(StringResources.notice)
                    .setCancelable(false).show();
            // An empty Flowable completes without a value, so subscribers get no onNext for an
            // offline status.
            ret = Flowable.empty();
        }
        return ret;
    }
}
