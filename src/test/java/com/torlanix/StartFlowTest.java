/*
 * Drives the start path. DeepLinkActivity forwards to WelcomePageActivity, which calls StubBackend
 * and then opens MainActivity, or instead shows the offline page, or a dialog when USB debugging
 * is on or the build looks rooted. setUp reads the backend port and prepares the device; tests
 * start StubBackend only when they need it, and tearDown stops it and resets
 * PlayServicesChecker.override.
 */
package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import app.core.AppPreferences;
import app.core.log.PlayServicesChecker;
import stubs.backend.StubBackend;

/** The start path, through the app's own wiring, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private int port;

    @Before
    public void setUp() {
        // The port from the app's backend_url, so a started StubBackend listens where the app
        // sends requests.
        port = Uri.parse(ApplicationProvider.getApplicationContext().getString(R.string.backend_url)).getPort();
        AppDriver.prepareDevice();
    }

    @After
    public void tearDown() {
        StubBackend.stop();
        PlayServicesChecker.override = null;
    }

    @Test
    public void deepLinkForwardsTheLinkWithItsThreeExtras() {
        // A link on the app's ref scheme with the linepay host counts as both a ref and a
        // third-party pay link.
        Uri link = Uri.parse(ApplicationProvider.getApplicationContext().getString(R.string.ref_scheme) + "://linepay/confirm?order=7");
        DeepLinkActivity activity = Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelcomePageActivity.class.getName(), next.getComponent().getClassName());
        Bundle extras = next.getExtras();
        assertTrue(extras.getBoolean("com.torlanix.welcomepageactivity.from.ref"));
        assertTrue(extras.getBoolean("com.torlanix.welcomepageactivity.from.thirdpartypay"));
        assertEquals(link.toString(), extras.getString("com.torlanix.welcomepageactivity.url"));
        // DeepLinkActivity finishes once it has forwarded.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linkWithoutDataStillReachesMainActivity() throws Exception {
        StubBackend.start(port);
        AppDriver driver = new AppDriver();
        // With no data, both flags stay false and no URL is passed, but WelcomePageActivity still
        // marks that the start came through it.
        driver.start(new Intent(ApplicationProvider.getApplicationContext(), DeepLinkActivity.class).setAction(Intent.ACTION_VIEW));
        assertTrue(driver.runUntilActivity(MainActivity.class, 30000));
        Bundle extras = driver.current().getIntent().getExtras();
        assertFalse(extras.getBoolean("com.torlanix.welcomepageactivity.from.ref"));
        assertFalse(extras.getBoolean("com.torlanix.welcomepageactivity.from.thirdpartypay"));
        assertNull(extras.getString("com.torlanix.welcomepageactivity.url"));
        assertTrue(extras.getBoolean("com.torlanix.welcomepageactivity.from.welcomepage"));
    }

    @Test
    public void welcomeFlowReachesMainActivity() throws Exception {
        StubBackend.start(port);
        AppDriver driver = new AppDriver();
        driver.start(AppDriver.launcherIntent());
        // The launcher intent opens WelcomePageActivity first.
        assertEquals(WelcomePageActivity.class.getName(), driver.visited.get(0));
        assertTrue(driver.runUntilActivity(MainActivity.class, 30000));
        // The notify register answer's guid is kept, so the next start updates the token instead.
        assertFalse(new AppPreferences().getGuid().isEmpty());
    }

    @Test
    public void backendDownShowsOfflinePageAndRetryReachesMainActivity() throws Exception {
        // No backend is started, so the start's requests fail and the offline view appears.
        AppDriver driver = new AppDriver();
        driver.start(AppDriver.launcherIntent());
        assertTrue(driver.runUntil(() -> driver.current().findViewById(R.id.offline_view) != null, 30000));
        assertTrue(driver.texts().contains(driver.current().getString(R.string.offline_retry)));
        // The backend is started only now, so the retry click is what succeeds.
        StubBackend.start(port);
        View retry = driver.current().findViewById(R.id.offline_retry);
        assertNotNull(retry);
        retry.performClick();
        assertTrue(driver.runUntilActivity(MainActivity.class, 30000));
    }

    @Test
    public void usbDebuggingShowsItsDialogAndOkClosesTheApp() {
        // On a device Settings.Secure hands this key on to Settings.Global; Robolectric keeps them apart.
        Settings.Secure.putInt(ApplicationProvider.getApplicationContext().getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        AppDriver driver = new AppDriver();
        driver.start(AppDriver.launcherIntent());
        assertTrue(driver.texts().contains(driver.current().getString(R.string.alert_usb_debugging_error_message)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking OK ends the app with exit code 0.
        assertEquals(Integer.valueOf(0), driver.clickUntilExit(dialog.getButton(DialogInterface.BUTTON_POSITIVE)));
        assertTrue(driver.current().isFinishing());
    }

    @Test
    public void rootedDeviceShowsTheRootDialog() {
        // A test-keys build tag is treated as a rooted device.
        ShadowBuild.setTags("test-keys");
        AppDriver driver = new AppDriver();
        driver.start(AppDriver.launcherIntent());
        assertTrue(driver.texts().contains(driver.current().getString(R.string.alert_root_error_message)));
    }
}
