// Stand-in for Play services' CameraPosition (Google Maps can't draw here): target, zoom, tilt and bearing.
package com.google.android.gms.maps.model;

/**
 * Keeps target, tilt and bearing as given, unlike Play services, which rejects a null target or a
 * tilt outside 0 to 90 degrees.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    public static Builder builder(CameraPosition from) {
        return new Builder(from);
    }

    public static final class Builder {
        private LatLng target;
        private final float zoom;
        private final float tilt;
        private final float bearing;

        Builder(CameraPosition from) {
            target = from.target;
            zoom = from.zoom;
            tilt = from.tilt;
            bearing = from.bearing;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, tilt, bearing);
        }
    }
}
