// Stand-in for Play services' Geofence (play-services-location is not in the build): a circular region
// with its request id, transition types and expiry; it travels in a geofence intent as a marshalled Parcel.
package com.google.android.gms.location;

import android.os.Parcel;

public interface Geofence {
    int GEOFENCE_TRANSITION_ENTER = 1;
    int GEOFENCE_TRANSITION_EXIT = 2;
    int GEOFENCE_TRANSITION_DWELL = 4;
    long NEVER_EXPIRE = -1L;

    String getRequestId();

    int getTransitionTypes();

    double getLatitude();

    double getLongitude();

    float getRadius();

    long getExpirationDuration();

    final class Builder {
        private String requestId;
        private int transitionTypes;
        /**
         * This stub defaults the expiry to NEVER_EXPIRE, so build accepts a builder whose
         * expiration duration was never set, whereas Play services' build throws an
         * IllegalArgumentException in that case.
         */
        private long expirationDuration = NEVER_EXPIRE;
        private double latitude;
        private double longitude;
        private float radius;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            this.transitionTypes = transitionTypes;
            return this;
        }

        public Builder setExpirationDuration(long durationMillis) {
            this.expirationDuration = durationMillis;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        public Geofence build() {
            if (requestId == null || transitionTypes == 0 || radius <= 0) {
                throw new IllegalArgumentException("A geofence needs a request id, transition types and a region");
            }
            return new Region(requestId, transitionTypes, latitude, longitude, radius, expirationDuration);
        }
    }

    final class Region implements Geofence {
        private final String requestId;
        private final int transitionTypes;
        private final double latitude;
        private final double longitude;
        private final float radius;
        private final long expirationDuration;

        Region(String requestId, int transitionTypes, double latitude, double longitude, float radius, long expirationDuration) {
            this.requestId = requestId;
            this.transitionTypes = transitionTypes;
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            this.expirationDuration = expirationDuration;
        }

        public String getRequestId() {
            return requestId;
        }

        public int getTransitionTypes() {
            return transitionTypes;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public float getRadius() {
            return radius;
        }

        public long getExpirationDuration() {
            return expirationDuration;
        }

        byte[] marshall() {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeString(requestId);
                parcel.writeInt(transitionTypes);
                parcel.writeDouble(latitude);
                parcel.writeDouble(longitude);
                parcel.writeFloat(radius);
                parcel.writeLong(expirationDuration);
                return parcel.marshall();
            } finally {
                parcel.recycle();
            }
        }

        static Region unmarshall(byte[] bytes) {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.unmarshall(bytes, 0, bytes.length);
                parcel.setDataPosition(0);
                return new Region(parcel.readString(), parcel.readInt(), parcel.readDouble(), parcel.readDouble(),
                        parcel.readFloat(), parcel.readLong());
            } finally {
                parcel.recycle();
            }
        }
    }
}
