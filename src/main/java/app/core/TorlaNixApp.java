/*
 * Holds process-wide state and builds the shared OkHttp interceptor chain. The constructor fills
 * static references to the Application, its context and this instance. Code such as AppPreferences
 * and the interceptors reads those references, so the constructor must run first.
 * createInterceptors adds the cookie, user agent, language and query parameters, checks the shop
 * id in responses, and logs. getUrlResolver creates one UrlResolver lazily, and services and
 * repositories come from the AppComponent that the Application implements.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import app.core.base.activity.ActivityStack;
import app.core.base.config.AppConfig;
import app.core.base.env.provider.AppEnvironment;
import app.core.base.provider.AppComponent;
import app.core.base.provider.AppServiceProvider;
import app.core.base.provider.UrlResolverContract;
import app.core.base.provider.repository.AppRepository;
import app.core.base.provider.service.AppService;
import app.core.base.util.ErrorMonitor;
import app.core.base.util.LanguageSettings;
import app.core.web.WebFragment;
import app.cms.FragmentFactory;
import app.core.utils.AppUtils;
import app.core.logging.HttpLogger;
import app.url.UrlResolver;
import app.core.ws.NineYiConfig;
import app.shared.util.helper.AppHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class TorlaNixApp implements AppServiceProvider {
    public static AppComponent appComponent;
    /**
     * Set by ActivityStackLimiter on each activity start.
     */
    public static Activity currentActivity;
    public Application.ActivityLifecycleCallbacks activityStackCallbacks;
    public static Application application;
    public static Context appContext;
    public static TorlaNixApp instance;
    public UrlResolverContract urlResolver = null;
    /**
     * Empty until the cookie interceptor loads it; once set, it is reused for every request.
     */
    public String cookie = "";
    /**
     * FcmTokenRegistrar unregisters whatever this field holds after a successful token
     * registration.
     */
    public Application.ActivityLifecycleCallbacks fcmTokenCallbacks;
    public OkHttpClient httpClient;
    public OkHttpClient loggingHttpClient;
    public NineYiConfig torlaNixConfig;
    public FragmentFactory fragmentFactory;
    public String authState;
    public static AppModules appModules;
    public static Customization customization = new Customization();
    public static ModuleProvider moduleProvider = new ModuleProvider();
    public final LoginManager loginManager = new LoginManager(this);
    /** The screens shared code opens by kind, without naming them: the web view screen. */
    public static final Supplier<FragmentClasses> fragmentProvider = () -> () -> WebFragment.class;

    /**
     * In fragmentProvider, the outer lambda is the Supplier and the inner lambda implements this
     * single-method interface.
     */
    public interface FragmentClasses {
        Class<?> webViewFragmentClass();
    }

    public TorlaNixApp(Application app) {
        instance = this;
        application = app;
        appContext = app;
        // The Application passed in must also implement AppComponent, or this cast throws
        // ClassCastException.
        appComponent = (AppComponent) app;
    }

    public LoginManager getLoginManager() {
        return loginManager;
    }

    public Context getContext() {
        return appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public ActivityStack getActivityStack() {
        return ActivityStack.INSTANCE;
    }

    public static Resources getAppResources() {
        return appContext.getResources();
    }

    /**
     * Adds shopId unless the URL already has that parameter in any letter case, and always adds
     * lang. For example, "?SHOPID=7" keeps 7 and gains only lang, while "?q=x" with shop 42
     * becomes "?q=x&shopId=42&lang=" plus the language code.
     */
    public static Response addQueryParams(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        Set<String> queryParameterNames = request.url().queryParameterNames();
        HttpUrl.Builder builder = url.newBuilder();
        // add shopId only when the request doesn't carry it yet (case-insensitive)
        boolean hasShopId = false;
        Iterator<String> it = queryParameterNames.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (it.next().toLowerCase().equals("shopId".toLowerCase())) {
                hasShopId = true;
                break;
            }
        }
        if (!hasShopId) {
            builder.addQueryParameter("shopId", String.valueOf(AppConfig.instance.getShopId()));
        }
        builder.addQueryParameter("lang", LanguageSettings.getLanguageCode(appContext));
        return chain.proceed(request.newBuilder().url(builder.build()).build());
    }

    /**
     * The header is compared but not enforced. With app shop 42 and x-shop-id 17, an exception is
     * logged to ErrorMonitor with the request URL, and the response still passes through. A
     * missing header skips the check.
     */
    public static Response checkResponseShopId(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String requestUrl = request.url().toString();
        Response response = chain.proceed(request);
        String responseShopId = response.header("x-shop-id");
        if (responseShopId != null && !String.valueOf(AppConfig.instance.getShopId()).equals(responseShopId)) {
            ErrorMonitor errorMonitor = ErrorMonitor.getInstance();
            String appShopId = String.valueOf(AppConfig.instance.getShopId());
            errorMonitor.logException(new Exception(AppHelper.newErrorMessage("ErrorCode: 91400, Shop ID mismatch error : Expect", appShopId, "but", responseShopId, ", Request url: ").append(requestUrl).toString()));
        }
        return response;
    }

    @Override // app.core.base.provider.AppServiceProvider
    public UrlResolverContract getUrlResolver() {
        if (this.urlResolver == null) {
            this.urlResolver = new UrlResolver();
        }
        return this.urlResolver;
    }

    /**
     * Interceptor order: cookie, user agent, language header, query params, shop-id check, then
     * logging last so logs show the final request (in a debuggable build only, without cookies).
     */
    public List<Interceptor> createInterceptors() {
        ArrayList<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new Interceptor() {
            @Override // okhttp3.Interceptor
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                // AppUtils.getCookie is consulted only while the field is empty, so once a cookie
                // is cached, later changes there are not seen. When both are empty, no Cookie
                // header is sent.
                if (!TorlaNixApp.this.cookie.isEmpty() || !AppUtils.getCookie(TorlaNixApp.application).isEmpty()) {
                    if (TorlaNixApp.this.cookie.isEmpty()) {
                        TorlaNixApp.this.cookie = AppUtils.getCookie(TorlaNixApp.application);
                    }
                    request = request.newBuilder().addHeader("Cookie", TorlaNixApp.this.cookie).build();
                }
                return chain.proceed(request);
            }
        });
        interceptors.add(new Interceptor() {
            @Override // okhttp3.Interceptor
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                Application app = TorlaNixApp.application;
                String userAgent;
                // the user agent is built once and cached
                synchronized (AppUtils.class) {
                    if (app == null) {
                        throw new NullPointerException("Context cannot be null");
                    }
                    if (AppUtils.userAgent == null) {
                        AppUtils.userAgent = AppUtils.buildUserAgent(app);
                    }
                    userAgent = AppUtils.userAgent;
                }
                return chain.proceed(request.newBuilder().addHeader("User-Agent", userAgent).build());
            }
        });
        interceptors.add(new Interceptor() {
            @Override // okhttp3.Interceptor
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // The language is read for each request, so a language change applies from the
                // next request on.
                return chain.proceed(chain.request().newBuilder().addHeader("Accept-Language", LanguageSettings.getLanguageCode(TorlaNixApp.application)).build());
            }
        });
        interceptors.add(TorlaNixApp::addQueryParams);
        // This runs after addQueryParams, so the URL it logs on a mismatch includes shopId and
        // lang.
        interceptors.add(TorlaNixApp::checkResponseShopId);
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override // okhttp3.logging.HttpLoggingInterceptor.Logger
            public void log(String message) {
                HttpLogger.getInstance().log(message + "\n");
            }
        });
        // A debuggable build logs full request and response bodies into HttpLogger, cookies redacted.
        httpLoggingInterceptor.redactHeader("Cookie");
        httpLoggingInterceptor.redactHeader("Set-Cookie");
        // Level NONE keeps the interceptor in the chain but logs nothing.
        httpLoggingInterceptor.setLevel(AppEnvironment.getInstance().getBuildConfig().debug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        interceptors.add(httpLoggingInterceptor);
        return interceptors;
    }

    public AppService getAppService() {
        return appComponent.getServiceComponent().getAppService();
    }

    @NonNull
    public AppRepository getAppRepository() {
        return appComponent.getRepositoryComponent().getAppRepository();
    }
}
