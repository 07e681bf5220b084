package app.core.common.location;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import app.base.storage.LocationStorage;
import app.core.base.env.provider.AppEnvironment;

/**
 * Keeps the device's location from the fused location provider (and in LocationStorage). Once its
 * client is connected it takes the last known location, follows the updates, and tells its callback.
 */
public class LocationTracker implements LocationListener, GoogleApiClient.ConnectionCallbacks {
    public static LocationTracker instance;

    public GoogleApiClient apiClient;
    public Location currentLocation;
    public Callback listener;

    public LocationTracker() {
        // The client is only built here. onConnected runs once it has been connected.
        apiClient = new GoogleApiClient.Builder(AppEnvironment.getInstance().getContext())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .build();
    }

    public boolean isConnected() {
        return apiClient != null && apiClient.isConnected();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The last known location is null before any fix. Then nothing is saved, and
        // currentLocation stays null until the first update.
        currentLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        if (currentLocation != null) {
            new LocationStorage(AppEnvironment.getInstance().getContext()).save(currentLocation);
        }
        // Updates can only be requested once the client is connected. Each update replaces
        // currentLocation and is saved.
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, LocationRequest.create(), this);
        // The callback runs after the last location is read, so it can read currentLocation at
        // once. That value may still be null.
        if (listener != null) {
            listener.onLocationConnected();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onLocationChanged(Location location) {
        currentLocation = location;
        new LocationStorage(AppEnvironment.getInstance().getContext()).save(location);
    }

    /** Told when the tracker has connected and knows the last location. */
    public interface Callback {
        void onLocationConnected();
    }
}
