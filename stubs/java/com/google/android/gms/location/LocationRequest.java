// Stand-in for Play services' LocationRequest (play-services-location is not in the build): the update interval.
package com.google.android.gms.location;

public final class LocationRequest {
    public long interval = 60000L;

    public static LocationRequest create() {
        return new LocationRequest();
    }
}
