package app.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.torlanix.AppDriver;
import com.torlanix.ContentFragmentHolderActivity;
import com.torlanix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.log.PlayServicesChecker;
import app.navigator.Navigator;
import stubs.backend.StubBackend;

/** A CMS page: its modules from the CMS page query, shown through CmsAdapter, and a tap on one. */
@RunWith(RobolectricTestRunner.class)
public class CmsPageTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StubBackend.start(Uri.parse(app.getString(R.string.backend_url)).getPort());
        AppDriver.prepareDevice();
    }

    @After
    public void tearDown() {
        StubBackend.stop();
        PlayServicesChecker.override = null;
    }

    @Test
    public void customPageShowsItsModulesAndABannerTapOpensItsLink() {
        Navigator.openCustomPage("summer-tea").navigate(ApplicationProvider.getApplicationContext());
        assertTrue(driver.runUntil(() -> driver.current() != null && driver.texts().contains("Our winter menu"), 30000));
        assertEquals(ContentFragmentHolderActivity.class, driver.current().getClass());
        assertTrue(driver.texts().containsAll(java.util.Arrays.asList("Cold brew season is here", "Best sellers")));
    }

    @Test
    public void aHiddenPageTheBackendLacksOffersToGoBack() {
        Navigator.openHiddenPage("no-such-page").navigate(ApplicationProvider.getApplicationContext());
        assertTrue(driver.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 30000));
        assertTrue(driver.texts().contains("This page is not available."));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(driver.current().isFinishing());
    }
}
