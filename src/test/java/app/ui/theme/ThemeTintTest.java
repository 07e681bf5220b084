/*
 * A Robolectric test that launches the app against the backend so the start path loads the shop's
 * theme. It then hands a new Toolbar to DefaultThemeApplier and a new TextView to ThemeTintHelper,
 * and checks the colours they receive.
 */
package app.ui.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.test.core.app.ApplicationProvider;

import com.torlanix.AppDriver;
import com.torlanix.MainActivity;
import com.torlanix.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.base.theme.tint.ThemeApplier;
import app.core.log.PlayServicesChecker;
import stubs.backend.StubBackend;

import static com.torlanix.coupon.BackendKt.startBackend;

/** The shop's theme colours, as the start path loads them, on the views the theme helpers are handed. */
@RunWith(RobolectricTestRunner.class)
public class ThemeTintTest {
    @After
    public void tearDown() {
        StubBackend.stop();
        PlayServicesChecker.override = null;
    }

    @Test
    public void toolbarAndBadgeTakeTheShopsThemeColours() throws Exception {
        // The backend is started inside the test, so tearDown's StubBackend.stop has something to
        // stop.
        startBackend(ApplicationProvider.getApplicationContext());
        AppDriver.prepareDevice();
        AppDriver driver = new AppDriver();
        // Only a real launch to MainActivity loads the theme that the helpers read.
        driver.start(AppDriver.launcherIntent());
        assertTrue(driver.runUntilActivity(MainActivity.class, 30000));
        Activity activity = driver.current();

        ThemeApplier applier = new DefaultThemeApplier();
        Toolbar toolbar = new Toolbar(activity);
        applier.tintToolbar(toolbar);
        // The toolbar is expected to get a plain ColorDrawable in the theme's primary colour,
        // #2E6B5E.
        assertEquals(Color.parseColor("#2E6B5E"), ((ColorDrawable) toolbar.getBackground()).getColor());

        TextView badge = new TextView(activity);
        ThemeTintHelper.setBadgeBackground(badge);
        // The badge gets a GradientDrawable whose default colour must be #F2C14E.
        assertEquals(Color.parseColor("#F2C14E"), ((GradientDrawable) badge.getBackground()).getColor().getDefaultColor());
    }
}
