// Stand-in for Play services' FusedLocationProviderClient (play-services-location is not in the build): the fused
// location is the device's GPS provider; its last location is the provider's last known one. A run sets the device's
// location through the system (under Robolectric: ShadowLocationManager.simulateLocation).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private static final Map<LocationCallback, android.location.LocationListener> listeners = new HashMap<>();
    private final LocationManager manager;

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        try {
            return Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        android.location.LocationListener forward = location -> callback.onLocationResult(new LocationResult(location));
        listeners.put(callback, forward);
        // Only the request's interval is used here; its fastest interval and priority are ignored,
        // unlike in the fused provider.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0f, forward,
                looper != null ? looper : Looper.getMainLooper());
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        android.location.LocationListener forward = listeners.remove(callback);
        if (forward != null) {
            manager.removeUpdates(forward);
        }
        return Tasks.forResult(null);
    }
}
