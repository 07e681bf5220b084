// Stand-in for Play services' GeofencingEvent (play-services-location is not in the build): reads the
// extras a geofence transition intent carries (transition, the triggering geofences, location, error code).
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class GeofencingEvent {
    public static final String EXTRA_TRANSITION = "com.google.android.location.intent.extra.transition";
    public static final String EXTRA_GEOFENCE_LIST = "com.google.android.location.intent.extra.geofence_list";
    public static final String EXTRA_TRIGGERING_LOCATION = "com.google.android.location.intent.extra.triggering_location";
    public static final String EXTRA_ERROR_CODE = "gms_error_code";

    private final int errorCode;
    private final int transition;
    private final List<Geofence> geofences;
    private final Location location;

    private GeofencingEvent(int errorCode, int transition, List<Geofence> geofences, Location location) {
        this.errorCode = errorCode;
        this.transition = transition;
        this.geofences = geofences;
        this.location = location;
    }

    /** Null when the intent is not a geofence intent. */
    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null || !(intent.hasExtra(EXTRA_TRANSITION) || intent.hasExtra(EXTRA_ERROR_CODE))) {
            return null;
        }
        List<Geofence> geofences = null;
        Serializable list = intent.getSerializableExtra(EXTRA_GEOFENCE_LIST);
        if (list instanceof ArrayList) {
            geofences = new ArrayList<>();
            for (Object bytes : (ArrayList<?>) list) {
                geofences.add(Geofence.Region.unmarshall((byte[]) bytes));
            }
        }
        return new GeofencingEvent(intent.getIntExtra(EXTRA_ERROR_CODE, -1), intent.getIntExtra(EXTRA_TRANSITION, -1),
                geofences, intent.getParcelableExtra(EXTRA_TRIGGERING_LOCATION));
    }

    /** The intent a device sends to a geofence PendingIntent for a transition of these geofences. */
    public static Intent toIntent(int transition, List<Geofence> geofences, Location location) {
        ArrayList<byte[]> list = new ArrayList<>();
        for (Geofence geofence : geofences) {
            // The cast means only geofences made by this stub's Geofence.Builder can go in; any
            // other Geofence implementation throws ClassCastException here.
            list.add(((Geofence.Region) geofence).marshall());
        }
        return new Intent().putExtra(EXTRA_TRANSITION, transition).putExtra(EXTRA_GEOFENCE_LIST, list)
                .putExtra(EXTRA_TRIGGERING_LOCATION, location);
    }

    public boolean hasError() {
        return errorCode != -1;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getGeofenceTransition() {
        return transition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return geofences;
    }

    public Location getTriggeringLocation() {
        return location;
    }
}
