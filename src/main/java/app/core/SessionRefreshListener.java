package app.core;

import app.core.base.session.SessionRefreshCallback;
import app.core.utils.AppUtils;

/**
 * Recomputes the runtime's auth state when the session is refreshed.
 */
public class SessionRefreshListener implements SessionRefreshCallback {
    /**
     * Listener that keeps runtime.authState in step with stored preferences after each session
     * refresh.
     */
    public final TorlaNixApp runtime;

    public SessionRefreshListener(TorlaNixApp runtime) {
        this.runtime = runtime;
    }

    @Override
    public void onSessionRefreshed() {
        runtime.authState = AppUtils.readAuthState(TorlaNixApp.application);
    }
}
