// Stand-in for Play services' LocationRequest (play-services-location is not in the build): the update interval,
// the fastest interval and the priority.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public long interval = 60000L;
    public long fastestInterval = 60000L;
    public int priority = PRIORITY_HIGH_ACCURACY;

    public static LocationRequest create() {
        return new LocationRequest();
    }
}
