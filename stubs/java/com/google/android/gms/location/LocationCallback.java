// Stand-in for Play services' LocationCallback (play-services-location is not in the build): takes location results.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}
