package app.core.api.model.startup;

import app.core.data.graphql.model.NotifyStatus;

/** The shop settings the welcome page needs before it opens the app. */
public class WelcomeDataBundle {
    /**
     * Any part may be null when the reply leaves it out; check each before use.
     */
    public NotifyStatus settingsFlags;
    public UserSessionInfo userSession;
    public ShopContractData shopContract;
    public ThirdPartyLoginSettings thirdPartyLogin;
    public CmsConfigData cmsConfig;
    public ShopThemeData shopTheme;
}
