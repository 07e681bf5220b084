// Stand-in for Play services' LocationSettingsStates (play-services-location is not in the build): whether the
// device's location is usable, as the settings dialog's result intent tells it.
package com.google.android.gms.location;

import android.content.Intent;

public final class LocationSettingsStates {
    static final String EXTRA_USABLE = "com.google.android.gms.location.LOCATION_USABLE";
    private final boolean locationUsable;

    LocationSettingsStates(boolean locationUsable) {
        this.locationUsable = locationUsable;
    }

    public boolean isLocationUsable() {
        return locationUsable;
    }

    public static LocationSettingsStates fromIntent(Intent intent) {
        return intent.hasExtra(EXTRA_USABLE) ? new LocationSettingsStates(intent.getBooleanExtra(EXTRA_USABLE, false)) : null;
    }
}
