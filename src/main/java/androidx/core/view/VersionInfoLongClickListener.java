package androidx.core.view;

import android.os.Build;
import android.view.View;

import com.torlanix.base.views.appcompat.ActionBarFragment;

import app.core.base.config.AppConfig;

/** A long press on the message center's title shows the app's and the device's versions (for support). */
public class VersionInfoLongClickListener implements View.OnLongClickListener {
    public final ActionBarFragment fragment;

    public VersionInfoLongClickListener(ActionBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        fragment.showToast("App " + AppConfig.INSTANCE.getAppVersion() + " / Android " + Build.VERSION.RELEASE
                + " / " + Build.MODEL);
        // Returning true consumes the long press, so the view's click does not also fire.
        return true;
    }
}
