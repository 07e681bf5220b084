/*
 * Robolectric tests that drive the app through AppDriver against the backend that startBackend
 * starts. They cover a custom CMS page's texts and taps, the retail-store selector after a resume,
 * and the dialog for a hidden page the backend lacks. setUp starts the backend and tearDown stops
 * it and clears PlayServicesChecker.override, which prepareDevice set, so neither carries into the
 * next test.
 */
package app.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.torlanix.AppDriver;
import com.torlanix.ContentFragmentHolderActivity;
import com.torlanix.MainActivity;
import com.torlanix.R;
import com.torlanix.product.ProductPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.core.base.storage.prefs.LocationPreferences;
import app.core.log.PlayServicesChecker;
import app.navigator.Navigator;
import stubs.backend.StubBackend;

import static com.torlanix.coupon.BackendKt.startBackend;

/** A CMS page: its modules from the CMS page query, shown through CmsAdapter, and a tap on one. */
@RunWith(RobolectricTestRunner.class)
public class CmsPageTest {
    /**
     * Each test instance gets a new driver, whose constructor clears ActivityStack.activities so
     * that earlier tests' activities are not counted.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        startBackend(app);
        AppDriver.prepareDevice();
    }

    @After
    public void tearDown() {
        StubBackend.stop();
        PlayServicesChecker.override = null;
    }

    @Test
    public void customPageShowsItsModulesAndABannerTapOpensItsLink() {
        // The start fills in the shop's site, which the banner links point to.
        driver.start(AppDriver.launcherIntent());
        // The launcher start must reach MainActivity before the custom page is opened on top of
        // it.
        assertTrue(driver.runUntilActivity(MainActivity.class, 30000));
        Navigator.openCustomPage("summer-tea").navigate(driver.current());
        // The wait ends only once the page content has arrived, here the banner text, and not when
        // the holder activity merely exists.
        assertTrue(driver.runUntil(() -> driver.current() instanceof ContentFragmentHolderActivity
                && driver.texts().contains("Our winter menu"), 30000));
        assertTrue(driver.texts().containsAll(Arrays.asList("Summer Tea Festival", "Cold brew season is here", "Best sellers")));
        Application app = ApplicationProvider.getApplicationContext();
        // withText compares the whole text, so the cell's line break and price must be part of it.
        AppDriver.withText(driver.current().getWindow().getDecorView(), "Oolong cold brew\n$120").performClick();
        // getNextStartedActivity takes the intent out of Robolectric's queue, so the next call
        // returns the hidden-page intent. No runUntil runs in between, so neither activity is
        // actually started.
        Intent salePage = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductPageActivity.class.getName(), salePage.getComponent().getClassName());
        // The sale page id 1001 and the hash WINTER-SPICE come from the backend's data for
        // summer-tea.
        assertEquals(1001, salePage.getIntExtra(Navigator.PRODUCT_PAGE_SALE_PAGE_ID, -1));
        AppDriver.withText(driver.current().getWindow().getDecorView(), "Members' winter spice blend").performClick();
        Intent hidden = shadowOf(app).getNextStartedActivity();
        assertEquals("WINTER-SPICE", hidden.getStringExtra(Navigator.SALE_PAGE_CUSTOM_PAGE_HASH_CODE));
        assertEquals("Hidden", hidden.getStringExtra(Navigator.SALE_PAGE_KIND_DEF));

        // This tap, unlike the two before, is followed by runUntil, so the hidden page really
        // opens and its own content is checked.
        AppDriver.withText(driver.current().getWindow().getDecorView(), "Our winter menu").performClick();
        assertTrue(driver.runUntil(() -> driver.texts().contains("Warm cups for cold days"), 30000));
        // The content frame must hold HiddenPageFragment, which shows that the banner led to a
        // hidden page and not to another screen.
        assertEquals(HiddenPageFragment.class, ((ContentFragmentHolderActivity) driver.current()).getSupportFragmentManager()
                .findFragmentById(R.id.content_frame).getClass());
        assertTrue(driver.texts().contains("How we roast our oolong"));
    }

    @Test
    public void storeSelectorShowsOnResumeOnceAPickupStoreIsChosen() {
        // No launcher start is made, because navigating from the application context and letting
        // runUntil start the holder activity is enough.
        Navigator.openCustomPage("summer-tea").navigate(ApplicationProvider.getApplicationContext());
        assertTrue(driver.runUntil(() -> driver.current() instanceof ContentFragmentHolderActivity
                && driver.current().findViewById(R.id.custom_page_retail_store_selector) != null, 30000));
        View selector = driver.current().findViewById(R.id.custom_page_retail_store_selector);
        // The selector starts hidden under the default shipping type.
        assertEquals(View.GONE, selector.getVisibility());
        LocationPreferences.Companion.get(selector.getContext()).setSelectedShippingType("RetailStorePickup");
        // The preference changes after the screen is up, so only a pause and resume makes the page
        // read it again and show the selector.
        driver.controller.pause().resume();
        assertEquals(View.VISIBLE, selector.getVisibility());
    }


    @Test
    public void aHiddenPageTheBackendLacksOffersToGoBack() {
        // no-such-page is absent from the backend's data, so the page answers with a not-available
        // dialog.
        Navigator.openHiddenPage("no-such-page").navigate(ApplicationProvider.getApplicationContext());
        assertTrue(driver.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 30000));
        assertTrue(driver.texts().contains("This page is not available."));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs the handling the click posted before the test checks that the activity is
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(driver.current().isFinishing());
    }
}
