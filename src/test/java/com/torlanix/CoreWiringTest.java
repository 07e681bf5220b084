/*
 * Exercises the Application-wide wiring under Robolectric. The shared OkHttp client from
 * TorlaNixApp.instance is sent requests against a MockWebServer, so the tests can check the
 * headers, query parameters, auth cookie capture and shop-id check that its interceptors apply.
 * Other tests build activities to see ActivityStack trimming, push-token registration against
 * StubBackend, and the update dialog that MainActivity picks from the version and update time
 * stored in NonGooglePlayStore. ActivityStack, ErrorMonitor and StubBackend are static, so tests
 * seed or measure what they read, and tearDown stops both servers.
 */
package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import com.google.firebase.iid.FirebaseInstanceId;

import app.core.AppPreferences;
import app.core.TorlaNixApp;
import app.core.apiflag.ApiFlagHelper.ApiFlagTracker;
import app.core.base.activity.ActivityStack;
import app.core.base.store.censor.NonGooglePlayStore;
import app.core.base.util.ErrorMonitor;
import app.core.base.util.LanguageSettings;
import app.core.logging.HttpLogger;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import stubs.backend.StubBackend;

import static com.torlanix.coupon.BackendKt.startBackend;

/** The Application's wiring: the HTTP interceptors, the activity stack, push registration and updates. */
@RunWith(RobolectricTestRunner.class)
public class CoreWiringTest {
    /**
     * JUnit makes a new test instance for every test method, so each test gets its own server and
     * queue.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        // Stops the mock server and any StubBackend a test started, so the next test can bind
        // their ports again.
        server.shutdown();
        StubBackend.stop();
    }

    /**
     * Sends one GET through the app's real client and returns the request as the server saw it,
     * after every interceptor ran. The queued response echoes the given x-shop-id, which drives
     * the response-side shop-id check.
     */
    private RecordedRequest call(String shopIdHeader) throws Exception {
        server.enqueue(new MockResponse().setBody("{}").addHeader("x-shop-id", shopIdHeader));
        OkHttpClient client = TorlaNixApp.instance.httpClient;
        // Closing releases the body; by the time execute() returns, the server has already
        // recorded the request, so takeRequest does not wait.
        client.newCall(new Request.Builder().url(server.url("/api/ping")).build()).execute().close();
        return server.takeRequest();
    }

    @Test
    public void interceptorsAddCookieUserAgentLanguageAndShopId() throws Exception {
        // Seeds the auth value the cookie interceptor reads from preferences; commit() writes it
        // synchronously before the call is made.
        new AppPreferences().prefs.edit().putString("com.torlanix.cookie.auth", "a1b2").commit();
        RecordedRequest request = call("2");
        assertEquals("auth=a1b2", request.getHeader("Cookie"));
        // Only the name and version prefix is fixed; the rest of the User-Agent is not checked.
        assertTrue(request.getHeader("User-Agent").startsWith("TorlaNix/1.0.0 "));
        String language = LanguageSettings.getLanguageCode(ApplicationProvider.getApplicationContext());
        assertEquals(language, request.getHeader("Accept-Language"));
        // The interceptor adds shopId and lang as query parameters as well as headers; shopId 2
        // also matches the echoed x-shop-id.
        assertEquals("2", request.getRequestUrl().queryParameter("shopId"));
        assertEquals(language, request.getRequestUrl().queryParameter("lang"));
        // The auth value must not appear in the HTTP log buffer.
        assertFalse(HttpLogger.getInstance().buffer.toString().contains("a1b2"));
    }

    @Test
    public void authCookieIsTakenFromALaterSetCookieHeader() throws Exception {
        // An unrelated cookie with its own Path comes first, so the capture must pick auth out of
        // the later Set-Cookie header.
        server.enqueue(new MockResponse().setBody("{}").addHeader("Set-Cookie", "theme=dark; Path=/authors")
                .addHeader("Set-Cookie", "auth=c3d4; Path=/"));
        TorlaNixApp.instance.httpClient.newCall(new Request.Builder().url(server.url("/api/login")).build()).execute().close();
        // authState keeps only the value, without the auth= name.
        assertEquals("c3d4", TorlaNixApp.instance.authState);
    }

    @Test
    public void shopIdMismatchIsReported() throws Exception {
        // Sizes are compared relative to a starting count because the ErrorMonitor singleton may
        // hold entries from earlier tests.
        int before = ErrorMonitor.getInstance().entries.size();
        call("2");
        assertEquals(before, ErrorMonitor.getInstance().entries.size());
        // Echoing 99 instead of the app's shop 2 adds one entry that names the error code and the
        // received id.
        call("99");
        String last = ErrorMonitor.getInstance().entries.get(ErrorMonitor.getInstance().entries.size() - 1);
        assertTrue(last, last.contains("ErrorCode: 91400") && last.contains("99"));
    }

    @Test
    public void activityStackKeepsAtMostSevenActivities() {
        // The stack is static and outlives earlier tests, so it is emptied first.
        ActivityStack.activities.clear();
        // One MainActivity plus seven others makes eight, one over the limit of seven, so the
        // oldest non-main activity, others.get(0), is finished and dropped while main stays.
        Activity main = Robolectric.buildActivity(MainActivity.class).create().get();
        List<Activity> others = new ArrayList<>();
        for (int i = 0; i < 7; i++) others.add(Robolectric.buildActivity(Activity.class).create().get());
        assertEquals(7, ActivityStack.activities.size());
        assertTrue(others.get(0).isFinishing());
        assertFalse(ActivityStack.activities.contains(others.get(0)));
        assertFalse(main.isFinishing());
        assertTrue(ActivityStack.activities.contains(main));
    }

    /**
     * Gives the activity a fresh tracker for the getgcm flag and calls registration directly. It
     * then runs the app for up to 20 s until registration succeeds (gcmReady) or the offline page
     * appears, so both outcomes end the wait.
     */
    private WelcomePageActivity registerToken(String token) {
        AppDriver.prepareDevice();
        WelcomePageActivity activity = Robolectric.buildActivity(WelcomePageActivity.class).create().get();
        activity.gcmFlag = new ApiFlagTracker("com.torlanix.apiflaghelper.getgcm");
        WelcomePageActivity.registerNotifyToken(activity, token, 0);
        new AppDriver().runUntil(() -> activity.gcmReady || activity.offlineView != null, 20000);
        return activity;
    }

    @Test
    public void notifyRegisterRoundTripKeepsTheGuid() throws Exception {
        startBackend(ApplicationProvider.getApplicationContext());
        WelcomePageActivity activity = registerToken("push-token-1");
        assertTrue(activity.gcmReady);
        String guid = new AppPreferences().getGuid();
        // StubBackend records tokens by guid, so the guid the app saved must be the key of the
        // token it sent.
        assertEquals("push-token-1", StubBackend.pushTokens.get(guid));
        assertTrue(TorlaNixApp.instance.cookie.contains("guid=" + guid));
    }

    @Test
    public void rejectedRegistrationShowsTheOfflinePage() throws Exception {
        // Copies the backend's shop data with its salt changed; the path is relative to the test's
        // working directory, and replaceFirst swaps only the first salt entry.
        Path data = Files.createTempFile("shop", ".json");
        String shop = new String(Files.readAllBytes(Paths.get("../stubs/backend/shop.json")), StandardCharsets.UTF_8);
        Files.write(data, shop.replaceFirst("\"salt\": \"[^\"]*\"", "\"salt\": \"another-salt\"").getBytes(StandardCharsets.UTF_8));
        // Listens on the port of the app's configured backend_url so the app's client reaches this
        // backend.
        StubBackend.start(Uri.parse(ApplicationProvider.getApplicationContext().getString(R.string.backend_url)).getPort(), data);
        WelcomePageActivity activity = registerToken("push-token-2");
        assertFalse(activity.gcmReady);
        assertNotNull(activity.offlineView);
        // After the rejection no guid is kept.
        assertEquals("", new AppPreferences().getGuid());
    }

    @Test
    public void pushTokenIsRegisteredOnResumeAndTheStackLimitStays() throws Exception {
        startBackend(ApplicationProvider.getApplicationContext());
        AppDriver.prepareDevice();
        AppDriver driver = new AppDriver();
        String guid = "6f1c2a9e-3b7d-4c5e-9a8f-0d1e2f3a4b5c";
        // A guid saved beforehand makes the token go to the backend under that guid.
        new AppPreferences().prefs.edit().putString("com.torlanix.app.guid", guid).commit();
        // setup() runs the activity through onResume, and the resume is what sends the push token.
        Robolectric.buildActivity(Activity.class).setup();
        // Waits up to 20 s until the token has been saved to preferences.
        driver.runUntil(() -> new AppPreferences().prefs.contains("com.torlanix.gcm.token"), 20000);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), StubBackend.pushTokens.get(guid));
        Robolectric.buildActivity(Activity.class).create();
        // The stack counts both activities built here; registering the token has no effect on it.
        assertEquals(2, ActivityStack.activities.size());
    }

    /**
     * Sets the version and update time NonGooglePlayStore reports, through its Kotlin property
     * delegates (properties[0] for the version, properties[1] for the time). It then builds and
     * resumes MainActivity, which decides from them whether to show an update dialog.
     */
    private MainActivity mainWithReportedVersion(String version, long updateTime) {
        NonGooglePlayStore store = NonGooglePlayStore.Companion.getInstance(ApplicationProvider.getApplicationContext());
        store.appVersionDelegate.setValue(store, NonGooglePlayStore.properties[0], version);
        store.updateTimeDelegate.setValue(store, NonGooglePlayStore.properties[1], updateTime);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void optionalUpdateOpensTheStoreAndKeepsTheApp() {
        // 1.2.0 is above the app's 1.0.0 and the update time is a day (86400000 ms) ahead, so the
        // update is optional and the app stays open.
        MainActivity activity = mainWithReportedVersion("1.2.0", System.currentTimeMillis() + 86400000L);
        AlertDialog dialog = activity.getUpdateDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work posted by the click, so the started activity has been
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.torlanix", market.getDataString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void forcedUpdateOpensTheStoreAndClosesTheApp() {
        // The update time lies 1000 ms in the past, so the update is forced and the app is closed
        // after the store opens.
        MainActivity activity = mainWithReportedVersion("2.0.0", System.currentTimeMillis() - 1000L);
        AlertDialog dialog = activity.getUpdateDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.torlanix", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateWithoutAStoreAppOpensTheStoresWebPage() {
        Application app = ApplicationProvider.getApplicationContext();
        // Only a browser is registered for the web store URL, so the market: intent resolves to
        // nothing.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.torlanix"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // A forced update (its dialog's listener), then an optional one (another listener).
        for (long updateTime : new long[] {System.currentTimeMillis() - 1000L, System.currentTimeMillis() + 86400000L}) {
            MainActivity activity = mainWithReportedVersion("2.0.0", updateTime);
            // With activity checks on, starting an intent that nothing resolves fails, so the
            // listener has to fall back to the web page.
            shadowOf(app).checkActivities(true);
            activity.getUpdateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
            // Turned off again so the next MainActivity's setup is not checked.
            shadowOf(app).checkActivities(false);
        }
    }

    @Test
    public void noUpdateDialogWhenTheAppIsCurrent() {
        // 1.0.0 equals the app's own version, so no dialog is made.
        assertNull(mainWithReportedVersion("1.0.0", 0L).getUpdateDialog());
    }
}
