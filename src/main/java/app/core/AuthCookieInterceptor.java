package app.core;

import app.core.AppPreferences;
import app.core.utils.AppUtils;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Copies the "auth" cookie from any response into preferences and refreshes the runtime's auth
 * state; the response itself is passed on unchanged.
 */
public class AuthCookieInterceptor implements Interceptor {
    public final TorlaNixApp runtime;

    public AuthCookieInterceptor(TorlaNixApp runtime) {
        this.runtime = runtime;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (!response.headers("set-cookie").isEmpty()) {
            // The search ends at the first header that holds a cookie named "auth"
            for (String header : response.headers("set-cookie")) {
                if (header.contains("auth")) {
                    // A header that only contains "auth" somewhere, for example in a path or
                    // another cookie name, lets the search go on to the next header.
                    List<HttpCookie> cookies = HttpCookie.parse(header);
                    for (HttpCookie cookie : cookies) {
                        if (cookie.getName().equals("auth")) {
                            AppPreferences pref = new AppPreferences();
                            String value = cookie.getValue();
                            // commit() writes synchronously, so readAuthState on the next line
                            // sees the new value.
                            pref.prefs.edit().putString("com.torlanix.cookie.auth", value).commit();
                            this.runtime.authState = AppUtils.readAuthState(TorlaNixApp.application);
                            return response;
                        }
                    }
                }
            }
        }

        return response;
    }
}
