/*
 * Sorts location list entries with domestic entries ahead of the rest, then by distance from a
 * fixed default origin. Each comparison parses both entries' coordinates and measures with
 * Location.distanceBetween, so a sort recomputes distances on every compare call. The origin is
 * copied from DEFAULT_ORIGIN when the sorter is built, so later changes to the static value do not
 * reach an existing sorter.
 */
package app.o2o.lbs.list;

import android.location.Location;

import com.torlanix.data.model.newo2o.LocationListDataList;

import java.util.Comparator;

/**
 * Puts domestic data first, then sorts by distance from a fixed origin.
 */
public class DistanceSorter implements Comparator {

    public LatLng origin;

    /**
     * Copies the coordinates into a separate LatLng, so changing this sorter's origin does not
     * alter the shared default.
     */
    public DistanceSorter() {
        LatLng latLng = DEFAULT_ORIGIN;
        double latitude = latLng.latitude;
        double longitude = latLng.longitude;

        if (origin == null) {
            origin = new LatLng();
        }
        origin.latitude = latitude;
        origin.longitude = longitude;
    }

    /**
     * Default latitude and longitude of the origin.
     */
    public static final LatLng DEFAULT_ORIGIN = new LatLng();

    static {
        DEFAULT_ORIGIN.latitude = 25.038141;
        DEFAULT_ORIGIN.longitude = 121.550246;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        LocationListDataList lhsList = (LocationListDataList) lhs;
        LocationListDataList rhsList = (LocationListDataList) rhs;

        /* We appear domestic data on top. */
        if (lhsList.getDomestic() == 1 && rhsList.getDomestic() == 0) {
            return -1;
        } else if (lhsList.getDomestic() == 0 && rhsList.getDomestic() == 1) {
            return 1;
        }

        float[] lhs_distance = computeDistances(lhsList);
        float[] rhs_distance = computeDistances(rhsList);

        /* An empty result means the distance is unknown. */
        if (isUnknown(lhs_distance) && isUnknown(rhs_distance)) {
            return 0;
        } else if (isUnknown(lhs_distance) && !isUnknown(rhs_distance)) {
            return -1;
        } else if (!isUnknown(lhs_distance) && isUnknown(rhs_distance)) {
            return 1;
        }

        // Float.compare orders by meters, so 300.5 against 1200.0 gives a negative result and the
        // nearer entry first.
        return Float.compare(lhs_distance[0], rhs_distance[0]);
    }

    public final boolean isUnknown(float[] values) {
        return values.length == 0;
    }

    /**
     * Like the geofence comparator, this throws if the entry's latitude or longitude strings do
     * not parse as numbers.
     */
    public final float[] computeDistances(LocationListDataList rhsList) {
        final Double latRhs = Double.parseDouble(rhsList.getLatitude());
        final Double lngRhs = Double.parseDouble(rhsList.getLongitude());
        float rhs_distance[] = new float[3];
        Location.distanceBetween(latRhs, lngRhs, origin.latitude, origin.longitude, rhs_distance);
        return rhs_distance;
    }

    /**
     * Plain mutable coordinate pair with no validation of the ranges.
     */
    public static class LatLng {
        public double latitude;
        public double longitude;
    }
}
