package com.torlanix.o2oshop.geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.torlanix.AppDriver;
import com.torlanix.MainActivity;
import com.torlanix.R;
import com.torlanix.WelcomePageActivity;
import com.torlanix.data.model.NotifyMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.log.PlayServicesChecker;
import stubs.backend.StubBackend;

import static com.torlanix.coupon.BackendKt.startBackend;

/** The store notices: the service loads the shop's stores into geofences, and entering one gives the notification. */
@RunWith(RobolectricTestRunner.class)
public class GeofenceNoticeTest {
    @After
    public void tearDown() {
        StubBackend.stop();
        PlayServicesChecker.override = null;
    }

    @Test
    public void theRefreshAlarmStartsTheServiceAgain() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        AppDriver.prepareDevice();
        Robolectric.buildService(O2OLBSServiceByGMS.class).create().startCommand(0, 1);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(O2OLBSServiceByGMS.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void enteringAStoreGeofenceNotifiesWithTheO2oExtras() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        startBackend(app);
        AppDriver.prepareDevice();
        AppDriver.standAt(25.0361, 121.5679);

        Robolectric.buildService(O2OLBSServiceByGMS.class).create().startCommand(0, 1);
        Intent transition = null;
        for (long end = System.currentTimeMillis() + 20000; transition == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            transition = shadowOf(app).getNextStartedService();
        }
        assertNotNull("no geofence transition was sent", transition);
        assertEquals(O2OLBSIntentService.class.getName(), transition.getComponent().getClassName());

        Robolectric.buildIntentService(O2OLBSIntentService.class, transition).create().handleIntent();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(134217728);
        assertEquals("A Harbor Lane store is around the corner: come in for a cup.",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(WelcomePageActivity.class.getName(), open.getComponent().getClassName());
        NotifyMessage message = open.getParcelableExtra("com.torlanix.o2o.notify.message");
        assertEquals("LocationList", message.TargetType);
        assertEquals("Tea break nearby", open.getStringExtra("com.torlanix.o2o.lbsId"));
        assertEquals("Harbor Lane Xinyi", open.getStringExtra("com.torlanix.o2o.locationId"));
        assertTrue(open.hasExtra("com.torlanix.redirect.activity"));

        // A tap on the notification starts the app, which hands the o2o message on to MainActivity's IntentTargetHelper.
        AppDriver driver = new AppDriver();
        driver.start(open);
        assertTrue(driver.runUntilActivity(MainActivity.class, 30000));
        NotifyMessage handedOn = driver.current().getIntent().getParcelableExtra("com.torlanix.o2o.notify.message");
        assertEquals("LocationList", handedOn.TargetType);
    }
}
