package com.torlanix.module.promotion.ui.v1;

import app.core.base.config.AppConfig;

/** Where the shop's web pages are, for the screens of this module that show one. */
public final class TorlaNixApi {
    /**
     * Computed once, when the class is first loaded. A later change to the host is not picked up.
     */
    public static final String WEBVIEW_ROOT_DOMAIN = "https://" + AppConfig.HostConfig.getHost() + "/";

    private TorlaNixApi() {
    }
}
