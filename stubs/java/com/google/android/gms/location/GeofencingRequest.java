// Stand-in for Play services' GeofencingRequest (play-services-location is not in the build).
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public final class GeofencingRequest {
    private final List<Geofence> geofences;

    private GeofencingRequest(List<Geofence> geofences) {
        this.geofences = geofences;
    }

    public List<Geofence> getGeofences() {
        return geofences;
    }

    /**
     * Unlike Play services' builder, this one has no setInitialTrigger.
     */
    public static final class Builder {
        private final List<Geofence> geofences = new ArrayList<>();

        public Builder addGeofences(List<Geofence> geofences) {
            this.geofences.addAll(geofences);
            return this;
        }

        public GeofencingRequest build() {
            if (geofences.isEmpty()) {
                throw new IllegalArgumentException("No geofence has been added to this request");
            }
            return new GeofencingRequest(new ArrayList<>(geofences));
        }
    }
}
