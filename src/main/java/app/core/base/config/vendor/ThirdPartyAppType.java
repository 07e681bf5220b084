package app.core.base.config.vendor;

/** Other apps the shop's pages can hand over to, with what is needed to open them. */
public enum ThirdPartyAppType {
    /**
     * The only entry; AppConfig.getThirdPartyAppInfo returns its info as is.
     */
    PXPay(new ThirdPartyAppInfo("com.torlanix.pay", 1, "com.torlanix.pay.LaunchActivity", "TorlaNix Pay"));

    public final ThirdPartyAppInfo info;

    ThirdPartyAppType(ThirdPartyAppInfo info) {
        this.info = info;
    }
}
