/*
 * Orders geofence models by straight-line distance from a stored coordinate, nearest first. That
 * coordinate is read once, when the comparator is built, so moving afterwards does not change an
 * existing comparator's ordering.
 */
package app.o2o.lbs.geofence;

import android.location.Location;

import com.torlanix.data.model.o2o.O2OLBSGeoModel;

import app.base.storage.LocationStorage;
import app.core.base.env.provider.AppEnvironment;
import app.core.base.location.Coordinate;

import java.util.Comparator;

/**
 * 以appGlobal中的位置來作為distance差異比較的參考位置，來排序list物件的優先處理順序。
 */
public class DistanceComparator implements Comparator {

    /**
     * Captured at construction; build a new comparator to sort against a newer saved location.
     */
    public Coordinate origin = new LocationStorage(AppEnvironment.getInstance().getContext()).getCoordinate();

    /**
     * Latitude and longitude are held as strings, so a value that does not parse as a number makes
     * Double.parseDouble throw and stops the sort.
     */
    @Override public int compare(Object lhs, Object rhs) {
        O2OLBSGeoModel a = (O2OLBSGeoModel) lhs;
        O2OLBSGeoModel b = (O2OLBSGeoModel) rhs;

        double lat_lhs = Double.parseDouble(a.getLatitude());
        double lng_lhs = Double.parseDouble(a.getLongitude());
        double lat_rhs = Double.parseDouble(b.getLatitude());
        double lng_rhs = Double.parseDouble(b.getLongitude());

        // distanceBetween writes the distance in meters into element 0 of the result array.
        float[] lhs_distance = new float[1];
        Location.distanceBetween(lat_lhs, lng_lhs, origin.latitude, origin.longitude, lhs_distance);
        float[] rhs_distance = new float[1];
        Location.distanceBetween(lat_rhs, lng_rhs, origin.latitude, origin.longitude, rhs_distance);
        // Example: 120 m against 450 m gives -1, so the 120 m fence sorts first; equal distances
        // give 0.
        return lhs_distance[0] < rhs_distance[0] ? -1 : lhs_distance[0] > rhs_distance[0] ? 1 : 0;
    }

}
