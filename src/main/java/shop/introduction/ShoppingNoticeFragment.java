/*
 * Shows the shopping-notice HTML through WebFragment and routes links clicked inside it. onCreate
 * copies the notice HTML from its own argument key to the "com.torlanix.extra.html" argument and
 * sets the title, both before super.onCreate runs. Each clicked URL goes first to the app's URL
 * resolver, then to in-app opening, then to a web view, and true is returned so the WebView does
 * not load it unless an exception occurs.
 */
package shop.introduction;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import app.core.StringResources;
import app.core.TorlaNixApp;
import app.core.base.provider.AppComponent;
import app.route.Route;
import app.navigator.Navigator;
import app.url.UrlResolver;
import app.core.utils.AppUtils;
import app.core.log.PlayServicesChecker;
import app.core.web.WebFragment;

public class ShoppingNoticeFragment extends WebFragment {

    @Override
    public WebViewClient createWebViewClient() {
        return new NoticeWebViewClient();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // An absent or null value becomes an empty string, so the copied value is never null.
        String html = getArguments().getString("com.torlanix.shopintroduction.shopping.info.notice.html", "");
        getArguments().putString("com.torlanix.extra.html", html);

        // The title and the copied HTML are both set before super.onCreate runs.
        this.title = this.getString(StringResources.sidebar_intro);
        super.onCreate(savedInstanceState);
    }

    public class NoticeWebViewClient extends WebFragment.DefaultWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                FragmentActivity activity = ShoppingNoticeFragment.this.getActivity();
                AppComponent appComponent = Navigator.getAppComponent(activity);
                // Without an app component nothing is opened, yet true is still returned, so the
                // WebView does not load the URL.
                if (appComponent != null) {
                    Route route = ((UrlResolver) TorlaNixApp.instance.getUrlResolver()).createActionFromUrl(url);
                    if (route != null) {
                        route.navigate(activity);
                    } else if (AppUtils.canOpenInApp(url, false)) {
                        AppUtils.openInApp(activity, url);
                    } else {
                        Navigator.openWebViewFromCart(activity, url, false);
                    }
                }
                return true;
            } catch (Exception exception) {
                PlayServicesChecker.logError(exception.getMessage());
                return false;
            }
        }
    }
}
