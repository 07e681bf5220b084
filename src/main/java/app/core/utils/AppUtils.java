package app.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import app.core.base.env.provider.AppEnvironment;
import app.core.base.prefs.cookie.CookiePreferences;
import app.core.log.PlayServicesChecker;

/**
 * Device and session helpers: the request cookie, the user agent and the push prerequisites.
 */
public class AppUtils {
    private static final String SHARED_PREFERENCE = "com.torlanix.shared.preference";
    private static final String KEY_AUTH = "com.torlanix.cookie.auth";
    private static final String KEY_UAUTH = "com.torlanix.cookie.uauth";
    private static final String KEY_GUID = "com.torlanix.app.guid";

    public static String userAgent;

    public static boolean secondaryTokenType = false;

    /**
     * Only non-empty values are joined. For example, "auth=a; guid=g" when uAUTH is missing, and
     * "" when nothing is stored.
     */
    public static String getCookie(Context context) {
        StringBuilder cookie = new StringBuilder();
        appendCookie(cookie, "auth", readAuthState(context));
        // uAUTH is read from CookiePreferences, not from this class's shared preferences.
        appendCookie(cookie, "uAUTH", CookiePreferences.getInstance(context).preferences.getString(KEY_UAUTH, null));
        appendCookie(cookie, "guid", sharedPreferences(context).getString(KEY_GUID, null));
        return cookie.toString();
    }

    public static String buildCookie(Context context) {
        return getCookie(context);
    }

    /**
     * The stored auth cookie value (written by AuthCookieInterceptor into the shared preferences), or null.
     */
    public static String readAuthState(Context context) {
        String auth = sharedPreferences(context).getString(KEY_AUTH, null);
        // An empty stored value counts as none.
        return auth == null || auth.isEmpty() ? null : auth;
    }

    public static String buildUserAgent(Context context) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = null;
        }
        if (versionName == null) {
            versionName = "unknown";
        }
        // Gives "TorlaNix/<version> (Android <release>; <model>)"; a missing version name becomes
        // "unknown".
        return "TorlaNix/" + versionName + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public static boolean checkPlayServices(Context context) {
        return PlayServicesChecker.isAvailable(context);
    }

    public static boolean useSecondaryTokenType(Context context) {
        // The context is not used; only the static flag decides.
        return secondaryTokenType;
    }

    private static void appendCookie(StringBuilder cookie, String name, String value) {
        if (value == null || value.isEmpty()) {
            return;
        }
        if (cookie.length() > 0) {
            cookie.append("; ");
        }
        cookie.append(name).append('=').append(value);
    }

    private static SharedPreferences sharedPreferences(Context context) {
        return context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
    }

    /** The constant of that name, or null when there is none. */
    public static <T extends Enum<T>> T valueOfOrNull(String name, T[] values) {
        for (T value : values) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return null;
    }

    public static boolean startsWithPrefix(String text, String prefix) {
        // Only the text is lower-cased, so the prefix must be passed in lower case. A null text
        // gives false.
        return text != null && text.toLowerCase().startsWith(prefix);
    }

    /** The list mode a link gives as m=. */
    public static app.shop.list.ListMode parseListModeFromUrl(String url) {
        return app.shop.list.ListMode.getListMode(android.net.Uri.parse(url).getQueryParameter("m"));
    }

    /**
     * Whether an app on the device opens this link: a link of another scheme than http(s) (or any
     * link when web links count) that some activity takes.
     */
    public static boolean canOpenInApp(String url, boolean includeWebLinks) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Links with no scheme never count. http and https links count only when includeWebLinks
        // is true.
        if (scheme == null || (!includeWebLinks && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")))) {
            return false;
        }
        Context context = AppEnvironment.getInstance().getContext();
        // True when at least one activity resolves the view intent. From Android 11, package
        // visibility limits what this query can see.
        return !context.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_VIEW, uri), 0).isEmpty();
    }

    public static void openInApp(FragmentActivity activity, String url) {
        // Throws ActivityNotFoundException when no activity takes the link.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The app's services by the type they are registered under. */
    public static final java.util.Map<Class<?>, Object> services = new java.util.HashMap<>();

    public static void registerService(Object service, Class<?> type) {
        // A later service registered under the same type replaces the earlier one.
        services.put(type, service);
    }

    /** A view looked up on first use (after the layout is inflated). */
    public static <T> kotlin.Lazy<T> lazyView(kotlin.jvm.functions.Function0<? extends T> lookup) {
        // NONE means no locking, so the lazy value must be read from one thread only, as views
        // are.
        return kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, lookup);
    }
}
