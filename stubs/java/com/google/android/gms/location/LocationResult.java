// Stand-in for Play services' LocationResult (play-services-location is not in the build): one location fix.
package com.google.android.gms.location;

import android.location.Location;

public final class LocationResult {
    private final Location location;

    /**
     * This holds a single fix, where the Play services result holds a list.
     */
    public LocationResult(Location location) {
        this.location = location;
    }

    public Location getLastLocation() {
        return location;
    }
}
