package app.url;

import android.net.Uri;

import app.route.WebPageRoute;

/**
 * A short link (goo.gl): shown in the web screen, which follows it to its page.
 */
class ShortUrlRoute extends WebPageRoute {

    ShortUrlRoute(String url) {
        super(url);
    }

    boolean isShortUrl() {
        // Only the host is compared, ignoring case. A URL with no host is not short.
        return "goo.gl".equalsIgnoreCase(Uri.parse(url).getHost());
    }
}
