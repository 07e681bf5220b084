package resources;

import android.webkit.WebView;

import diagnostics.ErrorReporter;

/** Sets a web view up as the app's pages are: script on or off, its script errors reported. */
public final class WebViewUtils {
    private WebViewUtils() {
    }

    public static void configure(WebView webView, boolean javaScriptEnabled) {
        webView.getSettings().setJavaScriptEnabled(javaScriptEnabled);
        ErrorReporter.attachWebView(webView);
    }
}
