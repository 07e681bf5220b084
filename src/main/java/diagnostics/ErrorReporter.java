package diagnostics;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.core.base.util.ErrorMonitor;
import app.core.log.PlayServicesChecker;

/**
 * Error reporting and device-state checks shared by the startup code.
 */
public class ErrorReporter {
    /**
     * The debug-reporting switch; off in normal builds.
     */
    public static boolean enabled = false;

    public static void report(Throwable throwable) {
        ErrorMonitor.getInstance().report(throwable);
    }

    public static void logError(Throwable throwable) {
        ErrorMonitor.getInstance().logException(throwable);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isNetworkConnected(Context context) {
        // A missing ConnectivityManager counts as no connection.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Only a connected active network counts. A network that is still connecting returns
        // false.
        return info != null && info.isConnected();
    }

    /**
     * The Play Services ConnectionResult code for this device.
     */
    public static int getPlayServicesStatus(Activity activity) {
        return PlayServicesChecker.getStatus(activity);
    }

    /** True when the text has something other than blanks. */
    public static boolean checkText(CharSequence text) {
        // trim only drops characters up to U+0020, so other whitespace counts as text.
        return text != null && text.toString().trim().length() > 0;
    }

    /** Whether member and order pages open as the app's own screens rather than its web routes. */
    public static boolean isNativeMode() {
        return true;
    }

    public static boolean isPlayServicesAvailable(Context context) {
        return PlayServicesChecker.isAvailable(context);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** Whether the path begins with a match of the pattern. */
    public static boolean startsWith(String path, String pattern) {
        // The pattern is compiled as a regex on every call and must match from position 0, not the
        // whole path. A bad pattern throws PatternSyntaxException.
        return java.util.regex.Pattern.compile(pattern).matcher(path).lookingAt();
    }

    /** Whether the package is installed at the given version code or later. */
    public static boolean isAppInstalled(Context context, String packageName, int minVersionCode) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // A package that is not installed returns false instead of throwing.
            return info.versionCode >= minVersionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** Reports the page's script errors, as the app's other errors are. */
    public static void attachWebView(android.webkit.WebView webView) {
        // This replaces any WebChromeClient already set on the view.
        webView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public boolean onConsoleMessage(android.webkit.ConsoleMessage message) {
                if (message.messageLevel() == android.webkit.ConsoleMessage.MessageLevel.ERROR) {
                    // Only ERROR-level console messages are logged. The default handling still
                    // runs for every message.
                    PlayServicesChecker.logError(message.message());
                }
                return super.onConsoleMessage(message);
            }
        });
    }

    public static androidx.core.view.ActionProvider getActionProvider(android.view.MenuItem item) {
        return androidx.core.view.MenuItemCompat.getActionProvider(item);
    }

    /** The colour ratio of the way from one colour to the other (0: from, 1: to). */
    public static int blendColors(float ratio, int from, int to) {
        // With ratio 0.5 each channel lands halfway between from and to.
        return androidx.core.graphics.ColorUtils.blendARGB(from, to, ratio);
    }
}
