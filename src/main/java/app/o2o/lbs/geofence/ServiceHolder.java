/*
 * Bridges a location tracker callback to the geofence service: once the location client reports a
 * connection, it asks the service to reconnect its Google API client.
 */
package app.o2o.lbs.geofence;

import com.torlanix.o2oshop.geofence.O2OLBSServiceByGMS;

import app.core.common.location.LocationTracker;

public class ServiceHolder implements LocationTracker.Callback {

    public final O2OLBSServiceByGMS service;

    public ServiceHolder(O2OLBSServiceByGMS service) {
        this.service = service;
    }

    @Override
    public void onLocationConnected() {
        O2OLBSServiceByGMS.reconnectGoogleApi(service);
    }

}
