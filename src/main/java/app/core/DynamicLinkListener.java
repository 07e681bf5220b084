/*
 * Handles the Firebase Dynamic Links lookup result for WelcomePageActivity. It records how long
 * the lookup took, marks it done, stores the link if one came back, and then asks the activity to
 * re-check its startup flags. Both fdlFlag and fromFdlFlag are completed on every path, so a
 * missing link never holds startup back.
 */
package app.core;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.torlanix.WelcomePageActivity;

import app.shared.util.helper.AppHelper;

public class DynamicLinkListener implements OnSuccessListener<PendingDynamicLinkData> {
    public final WelcomePageActivity activity;

    public DynamicLinkListener(WelcomePageActivity welcomePageActivity) {
        this.activity = welcomePageActivity;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
        // This is the time since resume: resumeTime 1000 ms and now 1350 ms give 350 ms, sent as
        // the "fdl" timing.
        this.activity.fdlElapsed = System.currentTimeMillis() - this.activity.resumeTime;
        this.activity.sendTimingEvent("fdl", this.activity.fdlElapsed);
        this.activity.fdlReady = true;
        this.activity.fdlFlag.complete();
        if (pendingDynamicLinkData != null) {
            if (pendingDynamicLinkData.getLink() != null) {
                this.activity.fromFdl = true;
                this.activity.dynamicLinkUri = pendingDynamicLinkData.getLink();
                this.activity.fromFdlFlag.log(AppHelper.newStringBuilder("dynamicLinkData: ").append(this.activity.dynamicLinkUri).toString());
                this.activity.fromFdlFlag.complete();
            } else {
                this.activity.fromFdlFlag.log("dynamicLink is null");
                this.activity.fromFdlFlag.complete();
            }
        } else {
            this.activity.fromFdlFlag.log("pendingDynamicLinkData is null");
            this.activity.fromFdlFlag.complete();
        }
        // This runs last, after fromFdl and dynamicLinkUri are set, so the start check sees the
        // link.
        this.activity.checkAllFlagsAndStart();
    }
}
