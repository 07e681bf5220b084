package app.o2o.lbs.geofence;

import com.torlanix.o2oshop.geofence.O2OLBSServiceByGMS;

import app.base.location.LocationHelper;

/**
 * Holds the service so a location callback can reach it.
 */
public class ServiceHolder implements LocationHelper.Listener {

    public final O2OLBSServiceByGMS service;

    public ServiceHolder(O2OLBSServiceByGMS service) {
        this.service = service;
    }

}
