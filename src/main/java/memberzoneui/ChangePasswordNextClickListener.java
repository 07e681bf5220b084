/*
 * Runs when the form's next button is tapped. It reads both fields, clears their old errors, then
 * checks them in a fixed order and stops at the first failure, showing an error under the field
 * concerned. Only when every check passes does it hide the keyboard, show the mask and send the
 * request. The request's subscription is handed to the fragment's addDisposable.
 */
package memberzoneui;

import android.view.View;

import com.torlanix.brivanor.MemberzonChangePasswordFragment;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.login.ChangeTorlaNixMemberPassword;
import com.torlanix.retrofit.TorlaNixApiClient;

import app.core.StringResources;
import app.core.base.config.AppConfig;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Checks the two password fields and sends the change: both are required, the new one takes 6 to
 * 20 letters or digits and must differ from the original. The mask covers the form while the
 * request runs; the backend's message is shown either way.
 */
public class ChangePasswordNextClickListener implements View.OnClickListener {
    /**
     * matches() must fit the whole string: "abc123" passes, "abc 12" fails on the space, and
     * "abc12" is one character short.
     */
    public static final String PASSWORD_PATTERN = "[A-Za-z0-9]{6,20}";

    private final MemberzonChangePasswordFragment fragment;

    public ChangePasswordNextClickListener(MemberzonChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String original = fragment.originalPasswordLayout.getText();
        String changed = fragment.newPasswordLayout.getText();
        // Errors are cleared first, so a field only ever shows an error from this tap.
        fragment.originalPasswordLayout.hideError();
        fragment.newPasswordLayout.hideError();
        if (original.isEmpty()) {
            fragment.originalPasswordLayout.showError(fragment.getString(StringResources.change_password_required));
            return;
        }
        if (changed.isEmpty()) {
            fragment.newPasswordLayout.showError(fragment.getString(StringResources.change_password_required));
            return;
        }
        if (!changed.matches(PASSWORD_PATTERN)) {
            fragment.newPasswordLayout.showError(fragment.getString(StringResources.change_password_format));
            return;
        }
        // The comparison is exact, so a change in letter case alone counts as a different
        // password.
        if (changed.equals(original)) {
            fragment.newPasswordLayout.showError(fragment.getString(StringResources.change_password_same));
            return;
        }
        fragment.hideKeyboard();
        fragment.progressMask.setVisibility(View.VISIBLE);
        ChangeTorlaNixMemberPassword body = new ChangeTorlaNixMemberPassword(original, changed, AppConfig.getShopId());
        fragment.addDisposable(TorlaNixApiClient.changePassword(body).subscribeWith(new DisposableSubscriber<ReturnCode>() {
            @Override
            public void onNext(ReturnCode reply) {
                fragment.hideProgressMask();
                fragment.showDialog(reply.Message);
            }

            @Override
            public void onError(Throwable t) {
                // A failed request shows the offline message instead of any text from the backend.
                fragment.hideProgressMask();
                fragment.showDialog(fragment.getString(StringResources.offline_network_disable_msg));
            }

            @Override
            public void onComplete() {
            }
        }));
    }
}
