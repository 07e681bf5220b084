package com.torlanix.data.model.externalbrowser;

import java.util.List;

/** URLs that open in an external browser rather than in the app. */
public class ExternalBrowser {
    /**
     * Null until filled; iterating it without a check throws NullPointerException.
     */
    private List<String> urls;

    public List<String> getUrls() {
        return urls;
    }
}
