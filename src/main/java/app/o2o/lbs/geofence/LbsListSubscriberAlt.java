/*
 * Works like LbsListSubscriber: a successful list response refreshes the service's geofences, and
 * an error re-adds whatever geofences the service's store has cached.
 */
package app.o2o.lbs.geofence;

import com.torlanix.data.model.newlbs.DONETLbsList;
import com.torlanix.data.model.o2o.O2OLBSGeoModel;
import com.torlanix.o2oshop.geofence.O2OLBSServiceByGMS;

import app.core.base.rx.ApiObserver;

import java.util.List;

public class LbsListSubscriberAlt extends ApiObserver {

    public final O2OLBSServiceByGMS service;

    public LbsListSubscriberAlt(O2OLBSServiceByGMS service) {
        super();
        this.service = service;
    }

    @Override
    public void onError(Throwable e) {
        // An empty or null cache registers nothing, so the failure leaves the geofences unchanged.
        List<O2OLBSGeoModel> lbsGeoModels = service.geofenceStore.loadAll();
        if (lbsGeoModels != null && lbsGeoModels.size() > 0) {
            /*
             * In case error happens, add geofence from cache.
             */
            service.addGeofences(lbsGeoModels);
        }
    }

    @Override
    public void onNext(Object model) {
        // The cast assumes the stream emits only DONETLbsList objects.
        O2OLBSServiceByGMS.refreshLbsList(service, (DONETLbsList) model);
    }
}
