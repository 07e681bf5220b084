package app.core.base.location;

/** A latitude and longitude in degrees. */
public class Coordinate {
    public final double latitude;
    public final double longitude;

    /**
     * Values are kept as given; no range check is made.
     */
    public Coordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
