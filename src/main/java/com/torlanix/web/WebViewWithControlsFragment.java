package com.torlanix.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torlanix.base.views.appcompat.ActionBarFragment;

/**
 * A web page in a WebView with the page history as its back control. The page is {@link #url}, or
 * else {@link #htmlContent}; either may be set by a subclass before onCreate, else it comes from
 * the arguments ("com.torlanix.extra.url", "com.torlanix.extra.html"). {@link #title} goes on the
 * action bar.
 */
public class WebViewWithControlsFragment extends ActionBarFragment {
    public static final String EXTRA_URL = "com.torlanix.extra.url";
    public static final String EXTRA_HTML = "com.torlanix.extra.html";

    public String url;
    public String title;
    public String htmlContent;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A value set by a subclass wins over the argument.
            if (url == null) {
                url = args.getString(EXTRA_URL);
            }
            if (htmlContent == null) {
                htmlContent = args.getString(EXTRA_HTML);
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(createWebViewClient());
        // A URL wins over HTML when both are set. With neither, the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        } else if (htmlContent != null) {
            // No base URL is given, so relative links and images in the HTML cannot resolve.
            webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
        }
        return webView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is applied once, here. A title set later is not shown by this fragment.
        if (title != null) {
            setActionBarTitle(title);
        }
    }

    /**
     * Subclasses override this to supply their own client. It runs in onCreateView before anything
     * is loaded.
     */
    public WebViewClient createWebViewClient() {
        return new ControlsWebViewClient();
    }

    /** Back goes to the previous page while there is one. */
    @Override
    public boolean onBackPressed() {
        // Returns false when there is no page history, so the host handles back itself.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** Loads the links tapped in the page in the same WebView. */
    public static class BaseWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the link itself instead of handing it to
            // another app.
            return false;
        }
    }

    public static class ControlsWebViewClient extends BaseWebViewClient {
    }
}
