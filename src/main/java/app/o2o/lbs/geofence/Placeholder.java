/*
 * Declares an empty class with no fields or methods.
 */
package app.o2o.lbs.geofence;

public class Placeholder {
}
