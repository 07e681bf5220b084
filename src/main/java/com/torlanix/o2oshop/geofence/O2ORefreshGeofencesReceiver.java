/*
 * Handles the geofence refresh broadcast. When the action matches and Play services are available,
 * it starts O2OLBSServiceByGMS if O2O is enabled, logs the reconnection and calls
 * Navigator.scheduleGeofenceRefresh. Any other action, or missing Play services, leaves everything
 * untouched and schedules nothing.
 */
package com.torlanix.o2oshop.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.TorlaNixApp;
import app.core.base.config.AppConfig;
import app.navigator.Navigator;
import app.core.log.PlayServicesChecker;

import diagnostics.ErrorReporter;

public class O2ORefreshGeofencesReceiver extends BroadcastReceiver {
    /**
     * Public and non-final. onReceive compares the incoming action with its current value using
     * equals.
     */
    public static String refreshAction = "com.torlanix.o2oshop.geofence.REFRESH_GEOFENCES";

    public O2ORefreshGeofencesReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null action throws NullPointerException.
        if (intent.getAction().equals(refreshAction)) {
            // Logging and rescheduling depend only on Play services, not on O2O being enabled.
            if (ErrorReporter.isPlayServicesAvailable(context)) {
                if (AppConfig.instance.isO2oEnabled()) {
                    TorlaNixApp.appContext.startService(
                            new Intent(
                                    TorlaNixApp.appContext,
                                    O2OLBSServiceByGMS.class));
                }
                PlayServicesChecker.log(
                        "Location ReConnected");
                Navigator.scheduleGeofenceRefresh(context);
            }
        }
    }
}
