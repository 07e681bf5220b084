/*
 * Handles the result of a geofence list request for the given service: a successful response goes
 * to refreshLbsList, and an error falls back to the geofences cached in the service's store.
 */
package app.o2o.lbs.geofence;

import com.torlanix.data.model.newlbs.DONETLbsList;
import com.torlanix.data.model.o2o.O2OLBSGeoModel;
import com.torlanix.o2oshop.geofence.O2OLBSServiceByGMS;

import app.core.base.rx.ApiObserver;

import java.util.List;

public class LbsListSubscriber extends ApiObserver {

    public final O2OLBSServiceByGMS service;

    public LbsListSubscriber(O2OLBSServiceByGMS service) {
        super();
        this.service = service;
    }

    @Override
    public void onError(Throwable e) {
        // Reads the local cache so geofences can still be registered when the request fails.
        List<O2OLBSGeoModel> lbsGeoModels = service.geofenceStore.loadAll();
        if (lbsGeoModels != null && lbsGeoModels.size() > 0) {
            /*
             * In case error happens, add geofence from client-side cache.
             */
            service.addGeofences(lbsGeoModels);
        }
    }

    @Override
    public void onNext(Object model) {
        // The response is cast to DONETLbsList, so any other type throws ClassCastException here.
        O2OLBSServiceByGMS.refreshLbsList(service, (DONETLbsList) model);
    }
}
