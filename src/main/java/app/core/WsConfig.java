package app.core;

import app.core.base.config.AppConfig;

/**
 * The shop's web paths and page formats: the ref paths UrlResolver reads (patterns, the page code
 * in group 2) and the web pages push messages name.
 */
public final class WsConfig {
    private WsConfig() {
    }

    /** Case-blind: UrlResolver checks the lower-cased path but takes a page code from the link as written. */
    private static String refPath() {
        // Shop 123 gives "(?i)/(ref|v2/official/ref)/123", which also matches "/REF/123"; group 1
        // is the prefix.
        return "(?i)/(ref|v2/official/ref)/" + AppConfig.getShopId();
    }

    public static String getWebPathRefShopSalePage() {
        return refPath() + "/salepage/\\d+";
    }

    public static String getWebPathRefShopSalePageCode() {
        // Group 2 is the code: "/ref/123/salepage/AB-9" gives "AB-9".
        return refPath() + "/salepage/([^/]+)";
    }

    public static String getWebPathRefCustomPage() {
        return refPath() + "/page/([^/]+)";
    }

    public static String getWebPathRefHiddenPage() {
        return refPath() + "/hidden/([^/]+)";
    }

    public static String getThreeParamUrlFormat() {
        // Fill with String.format; the parts go in as given, with no escaping.
        return "https://" + AppConfig.getWebHost() + "/%s/%s/%s";
    }

    public static String getFiveParamUrlFormat() {
        return "https://" + AppConfig.getWebHost() + "/%s/%s/%s/%s/%s";
    }

    /** A page of the shop's web site by its path; a full link stays as it is. */
    public static String toWebUrl(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return "https://" + AppConfig.getWebHost() + (path.startsWith("/") ? path : "/" + path);
    }

    /**
     * The query goes through unchanged; nothing here encodes it.
     */
    public static String toWebUrlWithParams(String pathWithQuery) {
        return toWebUrl(pathWithQuery);
    }
}
