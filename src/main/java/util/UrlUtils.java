package util;

public final class UrlUtils {
    private UrlUtils() {
    }

    /** Links meant for another app: phone calls, text messages and app-store pages. */
    public static boolean isExternalAppUrl(String url) {
        // Prefix matches, case-sensitive; null gives false.
        return url != null && (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("smsto:")
                || url.startsWith("market:") || url.startsWith("intent:"));
    }
}
