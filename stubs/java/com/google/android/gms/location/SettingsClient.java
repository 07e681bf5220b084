// Stand-in for Play services' SettingsClient (play-services-location is not in the build): the location settings
// allow the requests when the device's GPS provider is on; otherwise the check fails with a plain ApiException
// (this device has no settings dialog to resolve it).
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    private final LocationManager manager;

    SettingsClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsStates(true)));
        }
        // Ignores the request and fails with a plain ApiException, not the ResolvableApiException
        // Play services gives.
        return Tasks.forException(new ApiException(new Status(6)));
    }
}
