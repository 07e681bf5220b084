/*
 * Asks the API for the shop's location-member VIP data and saves the returned member code to
 * preferences. The request is built from the shop id and the LocationMember scope id, then
 * subscribed with an inline observer. A return code of API0001 or API0003 triggers the save and a
 * GA member-code update. An error is logged and hides the offline view's progress indicator.
 */
package app.core;

import android.content.SharedPreferences;
import android.view.View;

import com.torlanix.WelcomePageActivity;
import com.torlanix.data.model.brivanor.VipMemberDataRoot;
import com.torlanix.main.WelcomeOfflineView;
import com.torlanix.retrofit.TorlaNixApiClient;

import app.core.base.config.AppConfig;
import app.core.base.config.member.MemberScope;
import app.core.base.rx.ApiObserver;
import app.core.tracking.GaTracker;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import diagnostics.ErrorReporter;

/**
 * Fetches the VIP member data and stores the member code it returns.
 */
public class MemberCodeSyncTask implements Runnable {
    public final WelcomePageActivity activity;

    public MemberCodeSyncTask(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CompositeDisposable getMemberCodeManager = new CompositeDisposable();
        Disposable getMemberCodeCmd =
                TorlaNixApiClient
                .getVipMemberData(
                        AppConfig.instance.getShopId(),
                        AppConfig.instance.getScopeId(MemberScope.LocationMember)
                )
                .subscribeWith(new ApiObserver() {
                    @Override
                    public void onNext(Object data) {
                        VipMemberDataRoot result = (VipMemberDataRoot) data;
                        // Any other return code, or a null result, leaves the stored member code
                        // unchanged and reports nothing.
                        if (null != result &&
                                ("API0001".equals(result.getReturnCode()) ||
                                        "API0003".equals(result.getReturnCode()))) {
                            AppPreferences memberPreferences = new AppPreferences();
                            // getDatum() must be non-null for the accepted codes; a null member
                            // code passed to putString removes the key instead of storing a value.
                            String memberCode = result.getDatum().getMemberCode();
                            // The preferences are initialised on demand so that the editor below
                            // has a target to write to.
                            if (memberPreferences.prefs == null) {
                                memberPreferences.initPrefs();
                            }
                            SharedPreferences.Editor editor = memberPreferences.prefs.edit();
                            editor.putString("com.login.member.member.code", memberCode);
                            // commit() writes synchronously, so the value is persisted before the
                            // tracker is notified.
                            editor.commit();
                            GaTracker.onMemberCodeUpdated(activity.getApplication());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorReporter.logError(e);
                        WelcomeOfflineView offlineView = activity.offlineView;
                        // The offline view can be absent, so the progress indicator is hidden only
                        // when the view exists; INVISIBLE keeps the layout space it took.
                        if (offlineView != null) {
                            offlineView.progressView.setVisibility(View.INVISIBLE);
                        }
                    }
                });

        getMemberCodeManager.add(getMemberCodeCmd);
    }
}
