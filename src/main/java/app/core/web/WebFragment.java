package app.core.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * The shared base of the web screens: shows in a WebView the URL it is handed under
 * "com.torlanix.extra.url", or else the HTML under "com.torlanix.extra.html" (read in onCreate).
 * A subclass may set {@link #title}, shown as the activity's title unless the fragment sits inside
 * another (a pager's tab), and supply its own client.
 */
public class WebFragment extends Fragment {
    protected String title;
    private String url;
    private String html;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("com.torlanix.extra.url");
            html = args.getString("com.torlanix.extra.html");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        webView.setWebViewClient(createWebViewClient());
        // The URL wins when both are given. With neither, the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        } else if (html != null) {
            // With a null base URL, relative links and resources in the HTML do not resolve
            // against any site.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
        // The title must be set before the view is created. Inside a parent fragment, such as a
        // pager tab, the activity title is left alone.
        if (title != null && getParentFragment() == null) {
            requireActivity().setTitle(title);
        }
        return webView;
    }

    /**
     * Called once for each view created. Subclasses override it to supply their own client.
     */
    public WebViewClient createWebViewClient() {
        return new DefaultWebViewClient();
    }

    /** Loads the links tapped in the page in the same WebView. */
    public class DefaultWebViewClient extends WebViewClient {
    }
}
