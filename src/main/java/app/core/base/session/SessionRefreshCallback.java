package app.core.base.session;

/**
 * Told when the login session has been refreshed.
 */
public interface SessionRefreshCallback {
    void onSessionRefreshed();
}
