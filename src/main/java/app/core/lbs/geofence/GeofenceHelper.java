package app.core.lbs.geofence;

/** Geofence support held by the geofence transition service. */
public class GeofenceHelper {
}
