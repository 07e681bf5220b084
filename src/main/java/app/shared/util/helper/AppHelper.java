package app.shared.util.helper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Small text and Rx helpers.
 */
public class AppHelper {
    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * The parts joined with single spaces.
     */
    public static StringBuilder newErrorMessage(String... parts) {
        // No parts give an empty builder. An empty part still adds a separator, e.g. ("a", "",
        // "b") gives "a  b". A leading empty part adds none, e.g. ("", "b") gives "b".
        StringBuilder message = new StringBuilder();
        for (String part : parts) {
            if (message.length() > 0) {
                message.append(' ');
            }
            message.append(part);
        }
        return message;
    }

    /**
     * Runs the request on the io scheduler and delivers results on the main thread.
     */
    public static <T> Flowable<T> wrapRequest(Flowable<T> request) {
        return applySchedulers(request);
    }

    public static <T> Flowable<T> applySchedulers(Flowable<T> flowable) {
        // subscribeOn sets where the request runs, and observeOn sets where the results arrive.
        return flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Whether the path is the shop's ref path /ref/{shopId} with the suffix, after the prefix
     * pattern in the builder; pathName names the web path for the log.
     */
    public static boolean match(StringBuilder prefix, String suffix, String pathName, String path) {
        String pattern = prefix.append("/ref/").append(app.core.base.config.AppConfig.getShopId()).append(suffix).toString();
        // String.matches needs the whole path to match, not just a part of it.
        boolean matches = path.matches(pattern);
        if (matches) {
            android.util.Log.d("AppHelper", pathName + ": " + path);
        }
        return matches;
    }

    public static app.route.Route newFragment(Class<?> fragmentClass) {
        return app.route.FragmentRoute.of(fragmentClass);
    }

    public static app.route.Route getService(Class<?> fragmentClass) {
        // This is the same as newFragment: a FragmentRoute with no bundle.
        return newFragment(fragmentClass);
    }

    public static android.os.Bundle newIntBundle(String key, int value) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putInt(key, value);
        return bundle;
    }

    public static android.os.Bundle newStringBundle(String key, String value) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /** Density-independent pixels to whole pixels on the app's screen. */
    public static int dpToPx(int dp) {
        // The result is rounded to the nearest pixel. For example, 10 dp at density 1.5 gives 15
        // px, and 3 dp at density 1.5 gives 5 px (4.5 rounds up).
        return Math.round(dp * app.core.TorlaNixApp.getAppResources().getDisplayMetrics().density);
    }
}
