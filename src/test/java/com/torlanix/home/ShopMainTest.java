/*
 * Drives the app through AppDriver against StubBackend and checks the shop's main fragment: its
 * tab keys, the location permission flow and the geofence service it starts, and the home tab's
 * list and taps. Most tests start the backend through DisplayTagTest.useBackend. startBackendWith
 * first writes an edited copy of shop.json to a temp file, so a test can serve a changed response.
 * shopMain and home find the fragments through the activity's content frame and the pager
 * adapter's first fragment. idleUntil and AppDriver.runUntil poll the main looper until a
 * condition holds.
 */
package com.torlanix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.torlanix.AppDriver;
import com.torlanix.ContentFragmentHolderActivity;
import com.torlanix.MainActivity;
import com.torlanix.R;
import com.torlanix.o2oshop.geofence.O2OLBSServiceByGMS;
import com.torlanix.product.ProductPageActivity;
import com.torlanix.shopapp.theme.ShopHomePageFragmentV3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.log.PlayServicesChecker;
import app.core.web.WebFragment;
import app.shop.main.ShopMainFragment;
import io.reactivex.plugins.RxJavaPlugins;
import stubs.backend.StubBackend;

/** The shop's main screen and its home tab, from the app's start, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ShopMainTest {
    @Before
    public void setUp() {
        AppDriver.prepareDevice();
    }

    @After
    public void tearDown() {
        // Clears process-wide state after each test: the backend, the static PlayServicesChecker
        // override and RxJavaPlugins hooks such as the error handler one test installs.
        StubBackend.stop();
        PlayServicesChecker.override = null;
        RxJavaPlugins.reset();
    }

    /**
     * Casts without a check, so it throws ClassCastException if the current activity is not
     * MainActivity or the frame holds another fragment type. Before a fragment is attached it
     * returns null, which the first test's wait allows for.
     */
    static ShopMainFragment shopMain(AppDriver driver) {
        return (ShopMainFragment) ((MainActivity) driver.current()).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Takes the home tab to be the pager's first fragment. With no tabs, get(0) throws, which is
     * why the waits check getCount() first.
     */
    static ShopHomePageFragmentV3 home(ShopMainFragment main) {
        return (ShopHomePageFragmentV3) main.pagerAdapter.getFragments().get(0);
    }

    /**
     * Advances the main looper 20 ms at a time, so delayed posts also run, until done holds or 30
     * seconds of wall time pass. The final check is returned, so a timeout reaches assertTrue as
     * false.
     */
    static boolean idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        return done.getAsBoolean();
    }

    @Test
    public void startEndsOnTheShopsTabsAndStartsTheGeofenceService() throws Exception {
        DisplayTagTest.useBackend(StubBackend.start(0));
        Application app = ApplicationProvider.getApplicationContext();
        // The grant is in place before launch, so the start can go straight to the geofence
        // service without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppDriver driver = new AppDriver();
        // The launcher intent starts from the app's entry point, so the run must pass on to
        // MainActivity, which runUntilActivity waits for.
        driver.start(AppDriver.launcherIntent());
        assertTrue(driver.runUntilActivity(MainActivity.class, 30000));
        assertTrue(driver.runUntil(() -> shopMain(driver) != null && shopMain(driver).pagerAdapter.getCount() > 0, 30000));
        // HotSaleRanking is one of the shop's tabs, but the host hands no hot sale module, so it is left out.
        assertEquals(Arrays.asList("Home", "SalePageList", "Location"), shopMain(driver).pagerAdapter.getTabKeys());
        assertTrue(driver.texts().containsAll(Arrays.asList("Home", "Teas", "Stores")));
        // getNextStartedService pops the first service start Robolectric recorded, and that start
        // must be O2OLBSServiceByGMS.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(O2OLBSServiceByGMS.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void theStartAsksForTheLocationWithoutTheSettingsPageAndAGrantStartsTheGeofenceService() throws Exception {
        DisplayTagTest.useBackend(StubBackend.start(0));
        Application app = ApplicationProvider.getApplicationContext();
        AppDriver driver = new AppDriver();
        driver.start(new Intent(app, MainActivity.class));
        // With no earlier grant, waits until the activity has asked for some permission.
        assertTrue(idleUntil(() -> shadowOf(driver.current()).getLastRequestedPermission() != null));
        // Drains every activity start recorded so far. The test requires that none of them is the
        // app-details settings page.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        }
        ShadowActivity.PermissionsRequest request = shadowOf(driver.current()).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(request.requestedPermissions));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric shows no dialog, so the test delivers the result itself. The shadow grant
        // comes first, so checks run inside the callback see the permission as held.
        driver.current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // peek leaves the start in the queue, so the next line can pop it and check its class.
        assertTrue(idleUntil(() -> shadowOf(app).peekNextStartedService() != null));
        assertEquals(O2OLBSServiceByGMS.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** Waits for a new location request, denies it, and counts the app-settings pages it opens. */
    private static int denyTheLocation(AppDriver driver, ShadowActivity.PermissionsRequest before) {
        Application app = ApplicationProvider.getApplicationContext();
        // Compares by reference: a request object other than before means the activity made a new
        // request. With before as null, any request ends the wait.
        assertTrue(idleUntil(() -> shadowOf(driver.current()).getLastRequestedPermission() != before));
        ShadowActivity.PermissionsRequest request = shadowOf(driver.current()).getLastRequestedPermission();
        driver.current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        // Runs the work the denial posted, so any settings page it opens is recorded before the
        // count.
        shadowOf(Looper.getMainLooper()).idle();
        int settings = 0;
        // Drains all recorded starts, so a later call counts only the starts made after this one.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(next.getAction())) settings++;
        }
        return settings;
    }

    @Test
    public void aDenialOpensTheAppSettingsOnceAndComingBackWithoutTheGrantDoesNotOpenThemAgain() throws Exception {
        DisplayTagTest.useBackend(StubBackend.start(0));
        AppDriver driver = new AppDriver();
        driver.start(new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class));
        // The first denial must open the settings page exactly once.
        assertEquals(1, denyTheLocation(driver, null));
        ShadowActivity.PermissionsRequest first = shadowOf(driver.current()).getLastRequestedPermission();
        // Leaving and returning runs pause through resume, and the app must ask again. The second
        // denial must open no settings page.
        driver.controller.pause().stop().restart().resume();
        assertEquals(0, denyTheLocation(driver, first));
    }

    @Test
    public void aShopIntroductionWithoutItsEntityBuildsNoTabsAndDoesNotCrash() throws Exception {
        // The pattern is a regex, hence the escaped brace. replaceFirst sets the first
        // "introduction" key to null and moves its object under another name, so the app gets an
        // introduction with no entity.
        startBackendWith("\"introduction\": \\{", "\"introduction\": null, \"unusedIntroduction\": {");
        List<Throwable> crashes = new ArrayList<>();
        // Captures errors that reach RxJava's global handler. An empty list at the end means none
        // arose.
        RxJavaPlugins.setErrorHandler(crashes::add);
        AppDriver driver = new AppDriver();
        driver.start(new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class));
        // StubBackend.requests holds request lines such as "GET /path". Waiting for the
        // introduction call shows that the app reached the step that reads it.
        assertTrue(driver.runUntil(() -> StubBackend.requests.stream().anyMatch(r -> r.startsWith("GET /webapi/shop/introduction")), 30000));
        // A condition that never holds only runs the looper for one second, which lets the
        // response's handling finish.
        driver.runUntil(() -> false, 1000);
        assertEquals(Collections.emptyList(), crashes);
        assertEquals(0, shopMain(driver).pagerAdapter.getCount());
    }

    @Test
    public void homeTabShowsTheSectionsAndATapOpensTheSalePage() throws Exception {
        DisplayTagTest.useBackend(StubBackend.start(0));
        AppDriver driver = new AppDriver();
        driver.start(new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class));
        // Checks getCount before home(), so get(0) never runs on an empty pager. It checks the
        // adapter before getItemCount because the adapter stays null until set.
        assertTrue(driver.runUntil(() -> shopMain(driver).pagerAdapter.getCount() > 0
                && home(shopMain(driver)).adapter != null && home(shopMain(driver)).adapter.getItemCount() > 0, 30000));
        ShopHomePageFragmentV3 home = home(shopMain(driver));
        // Four section titles, 2 theme ads, 3 theme products, 2 hot sale items and 2 smart-tag sale pages.
        assertEquals(13, home.adapter.getItemCount());
        assertTrue(driver.runUntil(() -> driver.texts().containsAll(Arrays.asList("Spring teas", "First flush oolong", "Tea house events")), 10000));
        RecyclerView list = home.recyclerView;
        int position = 9; // the second hot sale item, Jasmine pearls (sale page 302)
        list.scrollToPosition(position);
        // scrollToPosition only requests a layout. The view holder exists once the looper has run
        // that layout.
        assertTrue(idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null));
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        assertTrue(driver.runUntil(() -> driver.texts().contains("Jasmine pearls"), 10000));
        // This is the same item DisplayTagTest reads from section 2's hot sale list, where its
        // tags give a badge URL.
        assertEquals(View.VISIBLE, item.findViewById(R.id.home_item_badge).getVisibility());
        item.performClick();
        Intent next = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(ProductPageActivity.class.getName(), next.getComponent().getClassName());
        // The sale page id travels as an int extra under the argument provider's key. A default of
        // 0 makes a missing extra fail.
        assertEquals(302, next.getIntExtra("com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.SalePageId", 0));

        list.scrollToPosition(2); // Tea house events, a Hyperlink template
        assertTrue(idleUntil(() -> list.findViewHolderForAdapterPosition(2) != null));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The web page opens in a new ContentFragmentHolderActivity, so the wait checks both the
        // activity and that its frame holds a WebFragment.
        assertTrue(driver.runUntil(() -> driver.current() instanceof ContentFragmentHolderActivity && webPage(driver) != null, 10000));
        assertEquals("https://harborlane.example/events", webPage(driver).requireArguments().getString("com.torlanix.extra.url"));
    }

    /**
     * Returns null instead of throwing when the frame holds another fragment, so it can be polled
     * inside a wait.
     */
    private static Fragment webPage(AppDriver driver) {
        Fragment shown = ((ContentFragmentHolderActivity) driver.current()).getSupportFragmentManager().findFragmentById(R.id.content_frame);
        return shown instanceof WebFragment ? shown : null;
    }

    @Test
    public void anEmptySectionListLeavesTheHomeTabEmpty() throws Exception {
        // Empties the first "home" array and keeps its old contents under another key, so the
        // layout arrives with no sections.
        startBackendWith("\"home\": \\[", "\"home\": [], \"unusedHome\": [");
        AppDriver driver = new AppDriver();
        driver.start(new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class));
        assertTrue(driver.runUntil(() -> StubBackend.requests.stream().anyMatch(r -> r.startsWith("GET /webapi/shop/home-layout")), 30000));
        driver.runUntil(() -> false, 1000);
        assertEquals(0, home(shopMain(driver)).adapter.getItemCount());
    }

    /** Starts the stand-in backend on shop.json with its first match of the pattern replaced. */
    private static void startBackendWith(String pattern, String replacement) throws Exception {
        // Each call writes a fresh temp file, and the shop.json on disk stays unchanged.
        Path data = Files.createTempFile("shop", ".json");
        String json = new String(Files.readAllBytes(StubBackendData.file()), StandardCharsets.UTF_8);
        // replaceFirst reads pattern as a regex, so callers escape [ and {. If nothing matches,
        // the file is written unchanged.
        Files.write(data, json.replaceFirst(pattern, replacement).getBytes(StandardCharsets.UTF_8));
        DisplayTagTest.useBackend(StubBackend.start(0, data));
    }

    /** Where the made-up shop's data file is. */
    static final class StubBackendData {
        static Path file() {
            // Tries the path from the working directory first, then from one level up, which
            // covers a working directory at the project root or one level below it.
            Path here = Path.of("stubs", "backend", "shop.json");
            return Files.exists(here) ? here : Path.of("..", "stubs", "backend", "shop.json");
        }
    }
}
