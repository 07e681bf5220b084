package com.torlanix.start;

import android.app.Activity;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.torlanix.AppDriver;
import com.torlanix.MainActivity;
import com.torlanix.R;
import com.torlanix.main.WelcomeOfflineView;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubs.backend.StubBackend;

/**
 * The app's start under Robolectric (run by start.sh, not by the test suite): the launcher
 * activity from the manifest, the stand-in backend on this machine, each activity it reaches and
 * the texts it shows, and a PNG of the screen it ends on. -Dbackend=down starts without the backend and
 * stops on the offline page; -Dretry=true then starts the backend and taps retry.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        boolean down = "down".equals(System.getProperty("backend"));
        int port = Uri.parse(ApplicationProvider.getApplicationContext().getString(R.string.backend_url)).getPort();
        AppDriver.prepareDevice();
        if (!down) StubBackend.start(port);
        try {
            AppDriver driver = new AppDriver();
            driver.verbose = true;
            driver.start(AppDriver.launcherIntent());
            if (down) {
                assertTrue(driver.runUntil(() -> driver.current().findViewById(R.id.offline_view) != null, 30000));
                show(driver, "offline.png");
                if (!Boolean.getBoolean("retry")) return;
                StubBackend.start(port);
                System.out.println("backend up; tapping retry");
                WelcomeOfflineView offline = driver.current().findViewById(R.id.offline_view);
                offline.findViewById(R.id.offline_retry).performClick();
            }
            assertTrue(driver.runUntilActivity(MainActivity.class, 30000));
            show(driver, "start.png");
        } finally {
            StubBackend.stop();
        }
    }

    private static void show(AppDriver driver, String name) throws Exception {
        Activity activity = driver.current();
        System.out.println("screen: " + activity.getClass().getName());
        for (String text : driver.texts()) System.out.println("  text: " + text);
        File png = new File(System.getProperty("pictures", "target"), name).getAbsoluteFile();
        driver.savePng(png);
        System.out.println("picture: " + png);
    }
}
