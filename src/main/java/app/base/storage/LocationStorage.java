/*
 * Keeps latitude and longitude in a private SharedPreferences file as the raw long bits of each
 * double, because SharedPreferences has no double type. getCoordinate turns the bits back into
 * doubles.
 */
package app.base.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import app.core.base.location.Coordinate;

/** The device's last known location, kept in the shared preferences (0, 0 until one is known). */
public class LocationStorage {
    private static final String PREFERENCES = "com.torlanix.location";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";

    private final SharedPreferences preferences;

    public LocationStorage(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public Coordinate getCoordinate() {
        return new Coordinate(Double.longBitsToDouble(preferences.getLong(LATITUDE, 0L)),
                Double.longBitsToDouble(preferences.getLong(LONGITUDE, 0L)));
    }

    /**
     * apply writes to disk in the background, but getCoordinate sees the new values at once from
     * the in-memory copy.
     */
    public void save(Location location) {
        preferences.edit()
                .putLong(LATITUDE, Double.doubleToRawLongBits(location.getLatitude()))
                .putLong(LONGITUDE, Double.doubleToRawLongBits(location.getLongitude()))
                .apply();
    }
}
