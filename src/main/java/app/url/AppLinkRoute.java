package app.url;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

import app.core.base.config.AppConfig;
import app.route.Route;

/**
 * A link for another app: a scheme other than the web's, or a page the shop opens in the
 * external browser (its external browser list). Opens it outside the app.
 */
class AppLinkRoute extends Route {
    private final String url;

    AppLinkRoute(String url) {
        this.url = url;
    }

    boolean isAppDomain() {
        String scheme = Uri.parse(url).getScheme();
        // Any non-web scheme opens outside, e.g. tel: or market:. A URL with no scheme falls
        // through to the list.
        if (scheme != null && !scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) {
            return true;
        }
        // A null list leaves the scheme as the only test.
        List<String> external = AppConfig.externalBrowserUrlList;
        if (external != null) {
            for (String prefix : external) {
                // Empty prefixes are skipped, since every URL starts with the empty string.
                if (!prefix.isEmpty() && url.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void navigate(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-activity context start it and opens the other app in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
