package app.core.api.model.startup;

/** What the app should do with the user's session: "Keep" or "Logout". */
public class UserSessionInfo {
    /**
     * May be null; compare as "Keep".equals(sessionAction) to stay null-safe.
     */
    public String sessionAction;
}
