// Stand-in for Play services' LocationServices (play-services-location is not in the build). The fused
// location API reads the device's GPS provider; the geofencing API takes the registrations and, as the
// device does, sends a geofence's PendingIntent with the ENTER extras when the device's location comes
// inside its circle.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocationServices {
    public static final Api API = new Api("LocationServices.API");
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
    public static final GeofencingApi GeofencingApi = new GeofencingApi();

    private LocationServices() {
    }

    /** The fused location client of the device: its GPS provider. */
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    /** The device's location settings: the GPS provider on or off. */
    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static final class FusedLocationProviderApi {
        private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

        public Location getLastLocation(GoogleApiClient client) {
            return locationManager(client).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }

        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            android.location.LocationListener forward = listener::onLocationChanged;
            listeners.put(listener, forward);
            // Only the interval reaches the GPS provider here, and the request's fastestInterval
            // and priority are ignored; Play services honours both and fuses more sources than
            // GPS.
            locationManager(client).requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0f, forward, Looper.getMainLooper());
        }

        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener forward = listeners.remove(listener);
            if (forward != null) {
                locationManager(client).removeUpdates(forward);
            }
        }
    }

    public static final class GeofencingApi {
        /** The registered geofences by request id, each with the PendingIntent its transitions go to. */
        public final Map<String, Registration> registrations = new LinkedHashMap<>();
        private Context context;
        private android.location.LocationListener watcher;

        public void addGeofences(GoogleApiClient client, GeofencingRequest request, PendingIntent pendingIntent) {
            context = client.context.getApplicationContext();
            for (Geofence geofence : request.getGeofences()) {
                registrations.put(geofence.getRequestId(), new Registration(geofence, pendingIntent));
            }
            LocationManager manager = locationManager(client);
            if (watcher == null) {
                watcher = this::onDeviceLocation;
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, watcher, Looper.getMainLooper());
            }
            Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                onDeviceLocation(last);
            }
        }

        private void onDeviceLocation(Location location) {
            for (Registration registration : new ArrayList<>(registrations.values())) {
                Geofence geofence = registration.geofence;
                float[] distance = new float[1];
                Location.distanceBetween(geofence.getLatitude(), geofence.getLongitude(),
                        location.getLatitude(), location.getLongitude(), distance);
                boolean inside = distance[0] <= geofence.getRadius();
                // Only ENTER transitions are sent in this stub, and the geofence's expiration
                // duration is never checked; Play services also delivers EXIT and DWELL and drops
                // a geofence once it expires.
                if (inside && !registration.inside && (geofence.getTransitionTypes() & Geofence.GEOFENCE_TRANSITION_ENTER) != 0) {
                    List<Geofence> triggering = new ArrayList<>();
                    triggering.add(geofence);
                    try {
                        registration.pendingIntent.send(context, 0,
                                GeofencingEvent.toIntent(Geofence.GEOFENCE_TRANSITION_ENTER, triggering, location));
                    } catch (PendingIntent.CanceledException e) {
                        registrations.remove(geofence.getRequestId());
                    }
                }
                registration.inside = inside;
            }
        }
    }

    public static final class Registration {
        public final Geofence geofence;
        public final PendingIntent pendingIntent;
        boolean inside;

        Registration(Geofence geofence, PendingIntent pendingIntent) {
            this.geofence = geofence;
            this.pendingIntent = pendingIntent;
        }
    }
}
