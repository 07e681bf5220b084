/*
 * Runs the app once in Robolectric and reports what it shows. start() takes its options from
 * system properties, starts StubBackend on the app's own backend port, and launches the launcher
 * intent or a link through AppDriver. It then lets the app run, opens an optional screen and plays
 * the numbered steps. step() turns each step into a tap, typed text, device position or geocoder
 * answer. find() is the depth-first view search that step() and show() share, and show() prints
 * the screen and saves a PNG.
 */
package com.torlanix.start;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import androidx.test.core.app.ApplicationProvider;

import com.torlanix.AppDriver;
import com.torlanix.DeepLinkActivity;
import com.torlanix.MainActivity;
import com.torlanix.R;
import com.torlanix.main.WelcomeOfflineView;
import com.torlanix.px.selectstore.delivery.RetailStoreAddressSelectFragment;

import app.route.FragmentRoute;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import stubs.backend.StubBackend;

/**
 * The app's start under Robolectric (run by start.sh, not by the test suite): the launcher
 * activity from the manifest, the stand-in backend on this machine, each activity it reaches and
 * the texts it shows, and a PNG of the screen it ends on. -Dbackend=down starts without the backend and
 * stops on the offline page; -Dretry=true then starts the backend and taps retry. -Dlink=URL sends
 * the link to DeepLinkActivity as a device would, printing every activity and fragment it reaches;
 * -Dscreen=CLASS then opens that activity or fragment from the screen reached, as its caller would; -Dstep.1=KIND:VALUE
 * (then step.2, ...) taps, types, moves the device or sets the geocoder's answer there (see step).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        boolean down = "down".equals(System.getProperty("backend"));
        // The backend must listen where the app's backend_url points; that URL needs an explicit
        // port, since Uri.getPort gives -1 without one.
        int port = Uri.parse(ApplicationProvider.getApplicationContext().getString(R.string.backend_url)).getPort();
        AppDriver.prepareDevice();
        // With no backend the app's first requests fail, which brings up the offline view awaited
        // below.
        if (!down) StubBackend.start(port);
        try {
            AppDriver driver = new AppDriver();
            driver.verbose = true;
            String link = System.getProperty("link");
            // Registered before the start so the first activity's fragments are printed too.
            if (link != null) printFragments();
            // Sent as a browser would send it: ACTION_VIEW with the BROWSABLE category, addressed
            // explicitly to DeepLinkActivity.
            driver.start(link == null ? AppDriver.launcherIntent() : new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                    .addCategory(Intent.CATEGORY_BROWSABLE)
                    .setComponent(new ComponentName(ApplicationProvider.getApplicationContext(), DeepLinkActivity.class)));
            if (down) {
                assertTrue(driver.runUntil(() -> driver.current().findViewById(R.id.offline_view) != null, 30000));
                show(driver, "offline.png");
                // Boolean.getBoolean is true only when retry is set to true, in any case;
                // otherwise the run ends on the offline picture.
                if (!Boolean.getBoolean("retry")) return;
                StubBackend.start(port);
                System.out.println("backend up; tapping retry");
                WelcomeOfflineView offline = driver.current().findViewById(R.id.offline_view);
                offline.findViewById(R.id.offline_retry).performClick();
            }
            // runUntilActivity runs first, so a run with a link still waits out its limit for
            // MainActivity; missing it fails only runs without a link.
            assertTrue(driver.runUntilActivity(MainActivity.class, 30000) || link != null);
            // The condition is never met, so the app simply runs for the full 3000 to settle.
            driver.runUntil(() -> false, 3000);
            String screen = System.getProperty("screen");
            if (screen != null) {
                Class<?> type = Class.forName(screen);
                if (Fragment.class.isAssignableFrom(type)) FragmentRoute.of(type).navigate(driver.current());
                else driver.current().startActivity(new Intent(driver.current(), type));
                driver.runUntil(() -> false, 3000);
            }
            // Steps run from step.1 up to the first missing number: with step.1 and step.3 set,
            // only step.1 runs.
            for (int i = 1; System.getProperty("step." + i) != null; i++) {
                // The limit of 2 keeps later colons in the value: "type:12:30" gives kind "type"
                // and value "12:30", and "geocode:" gives an empty value; a step with no colon at
                // all has no step[1] and throws.
                String[] step = System.getProperty("step." + i).split(":", 2);
                // The screen about to be tapped is saved as start.png first; the final show
                // overwrites it.
                if (step[0].equals("tap")) show(driver, "start.png");
                System.out.println(step[0] + ": " + step[1]);
                step(driver, step[0], step[1]);
                driver.runUntil(() -> false, 3000);
            }
            show(driver, "start.png");
        } finally {
            // Runs after an early return or a failed assertion as well, so the backend is stopped
            // in every such case.
            StubBackend.stop();
        }
    }

    /** Prints each fragment as it is created in any activity. */
    private static void printFragments() {
        Application app = ApplicationProvider.getApplicationContext();
        // onActivityPreCreated comes before each activity's onCreate, so the fragment callbacks
        // are in place before its fragments exist.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityPreCreated(@NonNull Activity activity, Bundle state) {
                if (!(activity instanceof FragmentActivity)) return;
                ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                    // Registered with recursive set to true below, so child fragments are printed
                    // as well.
                    @Override public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, Bundle s) {
                        System.out.println("fragment: " + f.getClass().getName());
                    }
                }, true);
            }
            @Override public void onActivityCreated(@NonNull Activity activity, Bundle state) {}
            @Override public void onActivityStarted(@NonNull Activity activity) {}
            @Override public void onActivityResumed(@NonNull Activity activity) {}
            @Override public void onActivityPaused(@NonNull Activity activity) {}
            @Override public void onActivityStopped(@NonNull Activity activity) {}
            @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle state) {}
            @Override public void onActivityDestroyed(@NonNull Activity activity) {}
        });
    }

    /** tap TEXT; type TEXT into the screen's first text field, then Enter; location LAT,LNG: the device is
     * there now; geocode LAT,LNG (or nothing): the delivery tab's geocoder answers that point for any address. */
    private static void step(AppDriver driver, String kind, String value) {
        View root = driver.current().getWindow().getDecorView();
        switch (kind) {
            case "tap":
                View view = find(root, v -> v instanceof TextView && value.contentEquals(((TextView) v).getText()));
                assertTrue("no view with the text " + value, view != null);
                while (view != null && !view.performClick()) view = view.getParent() instanceof View ? (View) view.getParent() : null;
                break;
            case "type":
                EditText field = (EditText) find(root, v -> v instanceof EditText);
                assertTrue("no text field", field != null);
                field.setText(value);
                field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                break;
            case "location":
                AppDriver.standAt(Double.parseDouble(value.split(",")[0]), Double.parseDouble(value.split(",")[1]));
                break;
            case "geocode":
                List<Address> answer = new ArrayList<>();
                // An empty value leaves the list empty, so lookups find no address; otherwise one
                // Address carries just the given latitude and longitude.
                if (!value.isEmpty()) {
                    answer.add(new Address(Locale.ROOT));
                    answer.get(0).setLatitude(Double.parseDouble(value.split(",")[0]));
                    answer.get(0).setLongitude(Double.parseDouble(value.split(",")[1]));
                }
                // Only fragments added straight to the activity's support FragmentManager are
                // checked, not child fragments; when none matches, the step does nothing.
                for (Fragment fragment : ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof RetailStoreAddressSelectFragment) {
                        shadowOf(((RetailStoreAddressSelectFragment) fragment).getStoreViewModel().getGeocoder()).setFromLocation(answer);
                    }
                }
                break;
            default:
                throw new IllegalArgumentException(kind);
        }
    }

    /** The first visible view, depth first, that is wanted. */
    private static View find(View view, Predicate<View> wanted) {
        // An INVISIBLE or GONE view hides its whole subtree, visible children included.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (wanted.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) return found;
        }
        return null;
    }

    private static void show(AppDriver driver, String name) throws Exception {
        Activity activity = driver.current();
        System.out.println("screen: " + activity.getClass().getName());
        for (String text : driver.texts()) System.out.println("  text: " + text);
        WebView page = (WebView) find(activity.getWindow().getDecorView(), v -> v instanceof WebView);
        if (page != null) System.out.println("  web page: " + page.getUrl());
        // Saved in the folder given by -Dpictures, else in target under the working directory.
        File png = new File(System.getProperty("pictures", "target"), name).getAbsoluteFile();
        driver.savePng(png);
        System.out.println("picture: " + png);
    }
}
