package com.torlanix;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import com.scottyab.rootbeer.RootBeer;

import app.core.base.activity.ActivityStack;
import app.core.log.PlayServicesChecker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric as a device would: starts the manifest's launcher activity, lets
 * the main looper run while the network threads work, and follows every activity that is started.
 */
public final class AppDriver {
    /**
     * Every class start() opened, in order.
     */
    public final List<String> visited = new ArrayList<>();
    /**
     * Public so that tests can pause, resume or recreate the current activity.
     */
    public ActivityController<? extends Activity> controller;
    public boolean verbose;

    /**
     * Starts on a fresh device: the app keeps its activities in a static list that outlives a
     * test, and the activities of earlier tests in this JVM would count against its limit.
     */
    public AppDriver() {
        ActivityStack.activities.clear();
    }

    /**
     * Makes the Robolectric device look like a phone with Play services but without Google's
     * advertising-id service, whose binding Robolectric would otherwise leave waiting forever.
     */
    public static void prepareDevice() {
        // Static: it stays set for later tests until it is reset to null.
        PlayServicesChecker.override = true;
        shadowOf((Application) ApplicationProvider.getApplicationContext())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    /** Puts the device at this point (its GPS fix), with the location permission granted. */
    public static void standAt(double latitude, double longitude) {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /**
     * RootBeer on the Robolectric device, a release device, instead of on this machine: the device
     * has no su or magisk binary (this machine has su on its PATH), no getprop and no mount table.
     * Its checks of the installed apps and of Build.TAGS run as they are. Registered in
     * robolectric.properties, since Robolectric shadows a library class for the whole sandbox.
     */
    @Implements(RootBeer.class)
    public static class ReleaseDeviceRootBeer {
        @Implementation
        protected boolean checkForBinary(String filename) {
            return false;
        }

        @Implementation
        protected boolean checkSuExists() {
            return false;
        }

        @Implementation
        protected String[] propsReader() {
            return null;
        }

        @Implementation
        protected String[] mountReader() {
            return null;
        }
    }

    public static Intent launcherIntent() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first launcher activity and throws if the manifest declares none.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        return main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    public Activity current() {
        // Null until the first start().
        return controller == null ? null : controller.get();
    }

    public Activity start(Intent intent) {
        try {
            // The intent needs an explicit component; the class is loaded from its name.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // An activity still in use is paused and stopped but kept, as it would be under the
            // new one.
            if (controller != null && !controller.get().isFinishing()) controller.pause().stop();
            // A finishing activity is destroyed as well; stopping in the line above never makes
            // one finish, so only one branch applies.
            if (controller != null && controller.get().isFinishing()) controller.pause().stop().destroy();
            // setup() runs create, start, resume and makes the window visible.
            controller = Robolectric.buildActivity(cls, intent).setup();
            visited.add(cls.getName());
            if (verbose) System.out.println("activity: " + cls.getName());
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, starting each activity the app asks for, until done() or the timeout. */
    public boolean runUntil(BooleanSupplier done, long timeoutMs) {
        Application app = ApplicationProvider.getApplicationContext();
        // The timeout uses the wall clock, since background threads work in real time.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // The device's clock moves on as the real one does, so frames (layout, drawing) run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Each queued intent is taken off the queue; only explicit ones are started, others
            // are just printed.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
                // Skips the done() check, so a new activity first gets a looper turn.
                continue;
            }
            if (next != null && verbose) System.out.println("to another app: " + next.toUri(0));
            if (done.getAsBoolean()) return true;
            try {
                // A real sleep gives the network threads time to answer.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        // One last check, so a condition met just at the timeout still counts.
        return done.getAsBoolean();
    }

    public boolean runUntilActivity(Class<? extends Activity> cls, long timeoutMs) {
        // An activity that is finishing does not count as reached.
        return runUntil(() -> cls.isInstance(current()) && !current().isFinishing(), timeoutMs);
    }

    /**
     * Clicks the view and runs the main looper, stopping the app's exit instead of the JVM's;
     * returns the status the app exited with, or null if it did not exit.
     */
    public Integer clickUntilExit(View view) {
        Integer[] status = {null};
        SecurityManager before = System.getSecurityManager();
        // Every other check is allowed; only exit is intercepted.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing here stops System.exit; the exception comes back out of performClick.
                throw new SecurityException("exit " + code);
            }
        });
        try {
            view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException e) {
            // Any other exception, with no exit seen, is passed on.
            if (status[0] == null) throw e;
        } finally {
            // Restored even when the click throws.
            System.setSecurityManager(before);
        }
        return status[0];
    }

    /** The texts of the visible views of the current screen and of a dialog shown over it. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(current().getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> out) {
        // A hidden or gone view drops its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The first view under view that shows exactly text, or null. */
    public static View withText(View view, String text) {
        // Exact match, depth first in child order; contentEquals also compares styled text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Draws the current screen, and a dialog shown over it, into a PNG. */
    public void savePng(File file) throws IOException {
        View decor = current().getWindow().getDecorView();
        // createBitmap rejects a zero size, which a screen not yet laid out would have.
        int width = Math.max(decor.getWidth(), 1), height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.save();
            // Centres the dialog over the screen, as a device shows it.
            canvas.translate((width - dialogView.getWidth()) / 2f, (height - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
