package app.core;

import app.core.utils.AppUtils;

/**
 * Login state of the member, kept as the auth cookie that AuthCookieInterceptor stores.
 */
public class LoginManager {
    public final TorlaNixApp app;

    public LoginManager(TorlaNixApp app) {
        this.app = app;
    }

    public boolean isLoggedIn() {
        String auth = AppUtils.readAuthState(TorlaNixApp.application);
        // An empty auth value counts as logged out.
        return auth != null && !auth.isEmpty();
    }

    public void logout() {
        // commit() writes synchronously, before the in-memory state is cleared.
        new AppPreferences().prefs.edit().remove("com.torlanix.cookie.auth").commit();
        app.authState = null;
        app.cookie = "";
    }
}
