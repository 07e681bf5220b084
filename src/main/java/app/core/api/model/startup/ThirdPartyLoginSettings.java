package app.core.api.model.startup;

/** The shop's third-party login settings; useThirdPartyLogin is null when the shop has not set it. */
public class ThirdPartyLoginSettings {
    public boolean loginSettingEnabled;
    /**
     * Unbox only after a null check, or an unset value throws NullPointerException.
     */
    public Boolean useThirdPartyLogin;
}
