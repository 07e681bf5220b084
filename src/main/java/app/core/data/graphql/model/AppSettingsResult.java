package app.core.data.graphql.model;

/** The shop's app settings from the AppSettings query: CDN domain, shop flags, URLs and switches. */
public class AppSettingsResult {
    /**
     * A field the response leaves out keeps its default: null for strings, false for flags.
     */
    public String cdnDomain;
    public boolean primaryShopFlag;
    public boolean secondaryShopFlag;
    public String officialUrl;
    public String mobileDomain;
    public boolean isFBFanPageWebView;
    public boolean isAntiFraud;
}
