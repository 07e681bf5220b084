/*
 * Subclasses the geofence model without adding fields or methods.
 */
package app.o2o.lbs.model;

import com.torlanix.data.model.o2o.O2OLBSGeoModel;

public class GeoModelEntity extends O2OLBSGeoModel {

}
