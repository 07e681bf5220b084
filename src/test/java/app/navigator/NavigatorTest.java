/*
 * Robolectric tests of Navigator run without starting the backend. They check that the shop-detail
 * route opens its screen with the shop id, that the geofence refresh alarm is due in an hour and
 * reaches O2ORefreshGeofencesReceiver, and that the confirm and positive dialogs show, take the
 * shop colour and pass taps to the caller's listener.
 */
package app.navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

import app.core.base.config.AppConfig;

import com.torlanix.AppDriver;
import com.torlanix.ContentFragmentHolderActivity;
import com.torlanix.MainActivity;
import com.torlanix.o2oshop.geofence.O2ORefreshGeofencesReceiver;

/** Navigator's routes, the geofence refresh alarm and the dialogs, as the app's callers use them. */
@RunWith(RobolectricTestRunner.class)
public class NavigatorTest {

    @Test
    public void shopDetailRouteOpensTheShopDetailScreenWithTheShopId() {
        // The new driver clears ActivityStack.activities before the route starts an activity.
        AppDriver driver = new AppDriver();
        Navigator.openShopDetail(5).navigate(ApplicationProvider.getApplicationContext());
        assertTrue(driver.runUntilActivity(ContentFragmentHolderActivity.class, 5000));
        List<String> texts = driver.texts();
        // The texts are the assertion message, so a failure shows what the screen did show.
        assertTrue(texts.toString(), texts.contains("ShopDetailFragment"));
        // The screen shows its fragment's name and the shop-id argument as texts, which is what
        // identifies the route here.
        assertTrue(texts.toString(), texts.contains("com.torlanix.o2oshop.shoplist.ShopId: 5"));
    }

    @Test
    public void geofenceRefreshAlarmWakesTheRefreshReceiverInAnHour() {
        Application app = ApplicationProvider.getApplicationContext();
        // now is read before scheduling, and the 5000 ms tolerance covers the time between. With
        // now at 1,000,000, a trigger near 4,600,000 passes.
        long now = System.currentTimeMillis();
        Navigator.scheduleGeofenceRefresh(app);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(3600_000, alarm.triggerAtTime - now, 5_000);
        // The PendingIntent must be immutable, as the message states.
        assertTrue("Android 12+ refuses a PendingIntent without FLAG_IMMUTABLE/MUTABLE", shadowOf(alarm.operation).isImmutable());
        Intent refresh = shadowOf(alarm.operation).getSavedIntent();
        // The saved intent is resolved through the package manager, so the receiver must also be
        // registered in the manifest.
        assertEquals(O2ORefreshGeofencesReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(refresh, 0).get(0).activityInfo.name);
    }

    @Test
    public void dialogsShowAndHandTheTapToTheCallersListener() {
        // The primary colour is set before the activity is created. The confirm dialog's positive
        // button is expected to take it.
        AppConfig.getShopInfoSettings().primary = "#2E6B5E";
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        List<Integer> taps = new ArrayList<>();
        DialogInterface.OnClickListener listener = (dialog, which) -> taps.add(which);

        // With a null negative label, the dialog is expected to show Cancel as the negative
        // button.
        AlertDialog confirm = Navigator.showConfirmDialog(activity, null, "Open the store app?", listener, "Download", null);
        assertTrue(confirm.isShowing());
        assertEquals("Cancel", confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals(Color.parseColor("#2E6B5E"), confirm.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs the dismissal that the click posts before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());

        android.app.AlertDialog positive = Navigator.showPositiveDialog(activity, "Notice", "Saved", "OK", listener);
        positive.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both dialogs passed their positive tap to the same listener, so two BUTTON_POSITIVE
        // entries are recorded, in order.
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_POSITIVE), taps);
    }
}
