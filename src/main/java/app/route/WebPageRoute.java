package app.route;

import android.content.Context;
import android.os.Bundle;

import app.navigator.Navigator;

/**
 * Shows a page of the shop's site in the app's web screen.
 */
public class WebPageRoute extends Route {
    /**
     * The screen is named as a string so this code needs no link to the class. It is loaded by
     * Class.forName at navigate.
     */
    public static final String WEB_SCREEN = "app.core.web.WebFragment";

    public final String url;

    public WebPageRoute(String url) {
        this.url = url;
    }

    @Override
    public void navigate(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString(Navigator.ACTION_URL, url);
        // This throws IllegalArgumentException when WEB_SCREEN cannot be loaded.
        FragmentRoute.of(WEB_SCREEN, bundle).navigate(context);
    }
}
