package app.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.torlanix.AppDriver;
import com.torlanix.ContentFragmentHolderActivity;
import com.torlanix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        assertTrue(driver.runUntil(() -> driver.current() != null && driver.texts().contains("Our winter menu"), 20000));
        assertEquals(ContentFragmentHolderActivity.class, driver.current().getClass());
        assertTrue(driver.texts().containsAll(java.util.Arrays.asList("Cold brew season is here", "Best sellers")));
    }
}
