/*
 * Saves the non-Google-Play status fetched at startup: the app version, update time and
 * isNonGooglePlay flag, each written to NonGooglePlayStore through its property delegate. On
 * success or error it sets nonGooglePlayReady and calls checkAllFlagsAndStart. A failed request
 * therefore leaves the stored values untouched but still lets startup continue.
 */
package app.core;

import com.torlanix.WelcomePageActivity;
import com.torlanix.data.model.censor.NonGooglePlay;

import app.core.base.rx.ApiObserver;
import app.core.base.store.censor.NonGooglePlayStore;

public class NonGooglePlaySubscriber extends ApiObserver {
    public final WelcomePageActivity activity;

    public NonGooglePlaySubscriber(WelcomePageActivity welcomePageActivity) {
        this.activity = welcomePageActivity;
    }

    @Override
    public void onError(Throwable e) {
        this.activity.nonGooglePlayReady = true;
        this.activity.checkAllFlagsAndStart();
    }

    @Override
    public void onNext(Object obj) {
        NonGooglePlay nonGooglePlay = (NonGooglePlay) obj;
        NonGooglePlayStore versionStore = NonGooglePlayStore.Companion.getInstance(this.activity);
        String appVersion = nonGooglePlay.getAppVersion();
        // Indices 0, 1 and 2 address the version, update time and flag properties, in that order.
        versionStore.appVersionDelegate.setValue(versionStore, NonGooglePlayStore.properties[0], appVersion);
        NonGooglePlayStore updateTimeStore = NonGooglePlayStore.Companion.getInstance(this.activity);
        long updateTime = nonGooglePlay.getUpdateTime();
        updateTimeStore.updateTimeDelegate.setValue(updateTimeStore, NonGooglePlayStore.properties[1], updateTime);
        NonGooglePlayStore flagStore = NonGooglePlayStore.Companion.getInstance(this.activity);
        boolean isNonGooglePlay = nonGooglePlay.isNonGooglePlay();
        flagStore.nonGooglePlayDelegate.setValue(flagStore, NonGooglePlayStore.properties[2], isNonGooglePlay);
        this.activity.nonGooglePlayReady = true;
        this.activity.checkAllFlagsAndStart();
    }
}
