/*
 * Opens the phone dialer with the number of a tel link; ACTION_DIAL only fills in the number, and
 * the user still places the call.
 */
package app.navigator;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.route.Route;

/**
 * A tel: link: opens the dialer with the number.
 */
public class TelRoute extends Route {
    public final String url;

    public TelRoute(String url) {
        this.url = url;
    }

    @Override
    public void navigate(Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        // NEW_TASK lets a context that is not an activity start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
