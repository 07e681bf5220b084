/*
 * Checks the store-notice path under Robolectric: O2OLBSServiceByGMS is started, the main looper
 * is idled, and the test reads the alarms it scheduled and the services it started from the
 * shadows. enterXinyi runs that path against the stub backend until a geofence transition intent
 * for O2OLBSIntentService appears. Two tests hand such an intent to the intent service and read
 * the posted notification from the shadow NotificationManager. The store rows are read and
 * rewritten through GeoModelStore to set up trigger times before an event is replayed. tearDown
 * stops the stub backend and clears PlayServicesChecker.override after every test.
 */
package com.torlanix.o2oshop.geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.torlanix.AppDriver;
import com.torlanix.MainActivity;
import com.torlanix.R;
import com.torlanix.WelcomePageActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.o2o.O2OLBSGeoModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;
import java.util.List;

import app.core.log.PlayServicesChecker;
import app.o2o.lbs.cache.GeoModelStore;
import stubs.backend.StubBackend;

import static com.torlanix.coupon.BackendKt.startBackend;

/** The store notices: the service loads the shop's stores into geofences, and entering one gives the notification. */
@RunWith(RobolectricTestRunner.class)
public class GeofenceNoticeTest {
    @After
    public void tearDown() {
        StubBackend.stop();
        // The static override is cleared here so one test's setting is not left for the next test.
        PlayServicesChecker.override = null;
    }

    @Test
    public void theRefreshAlarmStartsTheServiceAgain() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        AppDriver.prepareDevice();
        // The arguments are flags 0 and start id 1; this start is what schedules the refresh alarm
        // read below.
        Robolectric.buildService(O2OLBSServiceByGMS.class).create().startCommand(0, 1);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm's PendingIntent is fired directly instead of advancing the clock, and the idle
        // on the next line lets the main looper deliver it.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(O2OLBSServiceByGMS.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // A refresh alarm must still be scheduled once this one has fired.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void aSecondStartDisconnectsTheEarlierClient() {
        AppDriver.prepareDevice();
        AppDriver.standAt(25.0361, 121.5679);
        // The controller is kept so that the same service instance can get the second start
        // command further down.
        ServiceController<O2OLBSServiceByGMS> service = Robolectric.buildService(O2OLBSServiceByGMS.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The client is captured before the second start, so that the check below looks at this
        // exact object and not at whatever the field holds later.
        GoogleApiClient first = service.get().googleApiClient;
        assertTrue(first.isConnected());
        service.startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isConnected());
    }

    /** Starts the service by the stores and waits for the geofence transition it sends (the device stands in Xinyi's). */
    private static Intent enterXinyi(Application app) throws Exception {
        startBackend(app);
        AppDriver.prepareDevice();
        // This point is about 11 m north and 10 m west of the Xinyi fence centre used in
        // storeFence below (25.0360, 121.5680), well inside its 200 m radius.
        AppDriver.standAt(25.0361, 121.5679);

        Robolectric.buildService(O2OLBSServiceByGMS.class).create().startCommand(0, 1);
        Intent transition = null;
        // The backend answer arrives off the test thread, so this polls for up to 20 s of real
        // time with 20 ms sleeps. Each pass idles the main looper to run posted work and then
        // takes the next started service. The loop stops at the first started service of any kind,
        // which is why the class is checked after the loop.
        for (long end = System.currentTimeMillis() + 20000; transition == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            transition = shadowOf(app).getNextStartedService();
        }
        assertNotNull("no geofence transition was sent", transition);
        assertEquals(O2OLBSIntentService.class.getName(), transition.getComponent().getClassName());
        return transition;
    }

    @Test
    public void enteringAStoreGeofenceNotifiesWithTheO2oExtras() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Intent transition = enterXinyi(app);

        // The transition is handled synchronously on the test thread, so the notification exists
        // as soon as this returns.
        Robolectric.buildIntentService(O2OLBSIntentService.class, transition).create().handleIntent();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the id 134217728.
        Notification notification = shadowOf(manager).getNotification(134217728);
        assertEquals("A Harbor Lane store is around the corner: come in for a cup.",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The saved intent is the one the notification would send when tapped.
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
        // The driver waits up to 30 s for MainActivity to become the current activity.
        assertTrue(driver.runUntilActivity(MainActivity.class, 30000));
        NotifyMessage handedOn = driver.current().getIntent().getParcelableExtra("com.torlanix.o2o.notify.message");
        assertEquals("LocationList", handedOn.TargetType);
    }

    @Test
    public void aNoticeForOneOfSeveralStoresEnteredAtOnceKeepsItsTriggerTime() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Intent transition = enterXinyi(app);
        // Riverside gave its notice just now, Xinyi not yet; both are entered, Riverside checked last.
        GeoModelStore store = new GeoModelStore(app);
        List<O2OLBSGeoModel> models = store.loadAll();
        // Riverside (location id 102) gets the current time and every other store gets 0. The ids
        // are compared as numbers here, while the fences below carry them as the strings "101" and
        // "102".
        for (O2OLBSGeoModel model : models) model.setTriggerTime(model.getLocationId() == 102 ? System.currentTimeMillis() : 0L);
        // The rows are written back in one transaction so that the intent service reads these
        // trigger times.
        store.geoModelDao.updateInTx(models);
        List<Geofence> both = Arrays.asList(storeFence("101", 25.0360, 121.5680), storeFence("102", 25.0720, 121.5190));
        // The triggering location from the real transition is reused, so only the list of entered
        // fences differs from a real event.
        Location location = transition.getParcelableExtra(GeofencingEvent.EXTRA_TRIGGERING_LOCATION);
        // setClass points the hand-built enter event at the intent service, as a real transition
        // would be.
        Intent entered = GeofencingEvent.toIntent(Geofence.GEOFENCE_TRANSITION_ENTER, both, location).setClass(app, O2OLBSIntentService.class);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Robolectric.buildIntentService(O2OLBSIntentService.class, entered).create().handleIntent();
        assertNotNull(shadowOf(manager).getNotification(134217728));
        // Clearing every notification means the check after the second run can only see a new
        // post.
        manager.cancelAll();
        Robolectric.buildIntentService(O2OLBSIntentService.class, entered).create().handleIntent();
        // Replaying the same event must post nothing, which is the trigger time the test name says
        // is kept from the first pass.
        assertNull(shadowOf(manager).getNotification(134217728));
    }

    /**
     * Builds an enter-only circular fence of 200 m that never expires, with the location id as its
     * request id.
     */
    private static Geofence storeFence(String locationId, double latitude, double longitude) {
        return new Geofence.Builder().setRequestId(locationId).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                .setCircularRegion(latitude, longitude, 200).setExpirationDuration(Geofence.NEVER_EXPIRE).build();
    }
}
