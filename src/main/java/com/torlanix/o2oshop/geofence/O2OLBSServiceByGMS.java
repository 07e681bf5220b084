/*
 * Fetches the shop's list of locations from the API, keeps it in a local store, and registers each
 * location as a circular geofence with Google Play services. The geofences fire a PendingIntent
 * aimed at O2OLBSIntentService. onStartCommand sets the shared LocationTracker's listener to a
 * holder for this service and, with fine location permission, connects a client. onConnected then
 * uses a timestamp kept in SharedPreferences to choose between fetching a new list and
 * re-registering the stored models. refreshLbsList takes a fetched list, replaces the store's
 * content and registers the geofences. googleApiClient, geofenceStore and the LocationTracker
 * singleton are shared across these calls, and onDestroy releases all three.
 */
package com.torlanix.o2oshop.geofence;

import android.Manifest;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.content.PermissionChecker;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.torlanix.data.model.newlbs.DONETLbsList;
import com.torlanix.data.model.newlbs.LBSDatum;
import com.torlanix.data.model.newlbs.LocationList;
import com.torlanix.data.model.o2o.O2OLBSGeoModel;
import com.torlanix.data.model.o2o.O2OLBSGeoModelDao;
import com.torlanix.retrofit.TorlaNixApiClient;

import app.core.TorlaNixApp;
import app.core.base.config.AppConfig;
import app.core.base.env.provider.AppEnvironment;
import app.core.common.location.LocationTracker;
import app.navigator.Navigator;
import app.core.lbs.LbsConstants;
import app.o2o.lbs.geofence.LbsListSubscriber;
import app.o2o.lbs.geofence.LbsListSubscriberAlt;
import app.o2o.lbs.geofence.ServiceHolder;
import app.o2o.lbs.cache.GeoModelStore;
import app.core.log.PlayServicesChecker;
import app.shared.util.helper.AppHelper;
import diagnostics.ErrorReporter;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Service that fetches the LBS list of the shop and registers its locations
 * as geofences through Google Play services.
 */
public class O2OLBSServiceByGMS extends Service
        implements GoogleApiClient.ConnectionCallbacks,
                   GoogleApiClient.OnConnectionFailedListener{

    /**
     * Set by reconnectGoogleApi and nulled in onDestroy; addGeofences registers only while this
     * client is connected.
     */
    public GoogleApiClient googleApiClient;
    /**
     * Built with the application context when the service is constructed; its database is closed
     * in onDestroy only if it is open.
     */
    public GeoModelStore geofenceStore = new GeoModelStore(TorlaNixApp.appContext);

    /**
     * Builds a new client only when Play services are available; otherwise any earlier client is
     * kept and reconnected. A connected earlier client is disconnected first in either case. This
     * service is passed as both connection and failure listener, so onConnected runs after connect
     * succeeds.
     */
    public static void reconnectGoogleApi(O2OLBSServiceByGMS service) {
        // A connected client is disconnected before it is replaced or connected again, so the
        // connection callbacks fire again for this call and only from one client.
        if (service.googleApiClient != null) {
            if (service.googleApiClient.isConnected()) {
                service.googleApiClient.disconnect();
            }
        }
        if (ErrorReporter.isPlayServicesAvailable(service)) {
            service.googleApiClient =
                    new GoogleApiClient.Builder(service.getApplicationContext())
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(service)
                    .addOnConnectionFailedListener(service)
                    .build();
        }

        // When Play services are unavailable and no earlier client exists, nothing connects here
        // and onConnected does not run for this call.
        if (service.googleApiClient != null) {
            service.googleApiClient.connect();
        }
    }

    /**
     * Acts only when the tracker has a client and reports itself connected; otherwise it does
     * nothing. Removal of the tracker's location updates goes through that client, so it runs
     * before the client is disconnected.
     */
    public static void stopLocationUpdates(O2OLBSServiceByGMS service) {
        LocationTracker tracker = service.getLocationTracker();
        if (tracker.apiClient != null &&
            tracker.isConnected()) {
            LocationServices.FusedLocationApi.
             removeLocationUpdates(tracker.apiClient, tracker);
            tracker.apiClient.disconnect();
        }
    }

    /**
     * Builds a model for each fetched location, carries over stored trigger times by LbsId,
     * replaces the whole store with the new models, then registers them as geofences. Example: the
     * store holds LbsId 7 with trigger time T, and the list brings LbsId 7 and 9. LbsId 7 keeps T,
     * 9 gets 0, and stored rows for any other LbsId are removed.
     */
    public static void refreshLbsList(
            O2OLBSServiceByGMS service, DONETLbsList lbsList) {
        if(lbsList != null){
            // An empty location list changes nothing: the store and the registered geofences stay
            // as they were.
            if (lbsList.getDatum().getLocationLists().size() > 0) {

                List<O2OLBSGeoModel> geoModels = new ArrayList<>();
                {
                    LBSDatum lbsListData = lbsList.getDatum();

                    if (lbsListData.getLocationLists() != null) {
                        for (LocationList location : lbsListData.getLocationLists()) {
                            O2OLBSGeoModel geoModel = O2OLBSGeoModel.Builder(location, lbsListData);
                            geoModels.add(geoModel);
                        }
                    }
                }

                GeoModelStore store = service.geofenceStore;
                PlayServicesChecker.log("readdLBSList");
                // The store is opened before its DAO is queried.
                store.open();
                if (geoModels.size() > 0) {
                    // keep the trigger time of geofences that were already stored
                    for (O2OLBSGeoModel geoModel : geoModels) {
                        // One query is run per model. If several stored rows share an LbsId, the
                        // first row's trigger time is used.
                        QueryBuilder<O2OLBSGeoModel> queryBuilder = store.geoModelDao.queryBuilder();
                        queryBuilder.where(O2OLBSGeoModelDao.Properties.LbsId.eq(geoModel.getLbsId()));
                        List<O2OLBSGeoModel> storedModels = queryBuilder.list();
                        if (storedModels.size() > 0) {
                            geoModel.setTriggerTime(storedModels.get(0).getTriggerTime());
                        } else {
                            geoModel.setTriggerTime(0L);
                        }
                    }
                    // Rows whose location is not in the new list disappear here. The new models
                    // are then written in one transaction.
                    store.geoModelDao.deleteAll();
                    store.geoModelDao.insertOrReplaceInTx(geoModels);
                    if (AppEnvironment.getInstance().getSettings().reloadGeofences) {
                        store.loadAll();
                    }
                }

                if (geoModels.size() > 0) {
                    service.addGeofences(geoModels);
                }

            }
        }
    }

    /**
     * Each model becomes one circular geofence whose request id is its location id as a string.
     * Two models with the same location id therefore yield the same request id. Latitude and
     * longitude are stored as strings, and a non-numeric value makes Double.parseDouble throw
     * before anything is registered.
     */
    public final void addGeofences(List<O2OLBSGeoModel> geofenceModels) {


        // Explicit intent for the service that handles geofence transitions
        Intent intentService = new Intent(this, O2OLBSIntentService.class);

        // The shop id is the PendingIntent request code, and FLAG_UPDATE_CURRENT reuses the same
        // PendingIntent for each call instead of creating a new one. It is mutable so that the
        // location service can add the transition to it.
        int o2oShopId = AppConfig.instance.getShopId();
        PendingIntent pi = PendingIntent.getService(this, o2oShopId,
                intentService, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        List<Geofence> mGeofenceList = new ArrayList<>();

        for (O2OLBSGeoModel geoFenceModel :
                geofenceModels) {
            mGeofenceList.add(new Geofence.Builder()
                    .setRequestId(String.valueOf(geoFenceModel.getLocationId()))
                    .setTransitionTypes(geoFenceModel.getTransitionType())
                    .setExpirationDuration(geoFenceModel.getExpirationDuration())
                    .setCircularRegion(Double.parseDouble(geoFenceModel.getLatitude()), Double.parseDouble(geoFenceModel.getLongitude()), geoFenceModel.getRadius())
                    .build());
        }

        // With no client, or one that is not connected, the geofence list is built and then
        // dropped, and nothing retries the registration.
        if (googleApiClient != null && googleApiClient.isConnected()) {

            GeofencingRequest geofencingRequest = new GeofencingRequest.Builder()
                    .addGeofences(mGeofenceList)
                    .build();

            LocationServices.GeofencingApi.addGeofences(
                    googleApiClient,
                    geofencingRequest,
                    pi);
        }
    }

    /**
     * Double-checked lazy creation of the process-wide tracker. The service, stopLocationUpdates
     * and onDestroy all work on this same instance.
     */
    public final LocationTracker getLocationTracker() {
        if (LocationTracker.instance == null) {
            synchronized (LocationTracker.class) {
                if (LocationTracker.instance == null) {
                    LocationTracker.instance = new LocationTracker();
                }
            }
        }
        return LocationTracker.instance;
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Runs only when O2O is enabled. A fetch is allowed on the first run, when no "time" key
     * exists, or once more than LbsConstants.REQUEST_INTERVAL milliseconds have passed since the
     * stored time. The time is rewritten only when a fetch is allowed, so the interval counts from
     * the last fetch and not from the last connection. Example: stored time t, a connection at
     * t+elapsed fetches only if elapsed > REQUEST_INTERVAL.
     */
    @Override
    public void onConnected(Bundle bundle) {
        if (AppConfig.instance.isO2oEnabled()) {
            final Date cur = new Date();
            boolean canRequest = false;
            SharedPreferences prefs = getSharedPreferences("LbsDate", Context.MODE_PRIVATE);
            if (prefs.contains("time")) {
                Long previous = prefs.getLong("time", 0);
                long elapsed = (cur.getTime() - previous);
                if (elapsed > LbsConstants.REQUEST_INTERVAL) {
                    canRequest = true;
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putLong("time", cur.getTime());
                    // The new time is stored before the request is made, so a request counts
                    // against the interval whatever its outcome.
                    editor.commit();
                }
            } else {
                canRequest = true;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("time", cur.getTime());
                editor.commit();
            }

            if (canRequest) {
                // get current location
                Location mLocation = getLocationTracker().currentLocation;
                if (mLocation == null) {
                    mLocation = new Location("gps");
                    mLocation.setLatitude(25.038141);
                    mLocation.setLongitude(121.550246);
                }
                // The choice rests on the tracker's own location. With a location, its coordinates
                // are sent and LbsListSubscriber handles the reply. Without one, null coordinates
                // are sent and LbsListSubscriberAlt handles it.
                boolean setLocationFlag = getLocationTracker().currentLocation != null;

                if (setLocationFlag) {
                    // call api to get lbs list
                    int shopId = AppConfig.instance.getShopId();
                    Double latitude = mLocation.getLatitude();
                    Double longitude = mLocation.getLongitude();
                    AppHelper.applySchedulers(TorlaNixApiClient.instance.apiService
                            .getLbsList(shopId, latitude, longitude))
                            .subscribeWith(
                                    new LbsListSubscriber(O2OLBSServiceByGMS.this));
                } else {
                    int shopId = AppConfig.instance.getShopId();
                    AppHelper.applySchedulers(TorlaNixApiClient.instance.apiService
                            .getLbsList(shopId, null, null))
                            .subscribeWith(
                                    new LbsListSubscriberAlt(O2OLBSServiceByGMS.this));
                }
            } else {
                // Inside the interval, the stored models are registered again without a network
                // call. An empty or null result registers nothing.
                List<O2OLBSGeoModel> geofenceModels = geofenceStore.loadAll();
                if(geofenceModels != null && geofenceModels.size() > 0) {
                    addGeofences(geofenceModels);
                }
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Disconnects and drops the client and the tracker's hold on this service, then closes the
     * store database only when it is open.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(googleApiClient!=null) {
            googleApiClient.disconnect();
        }
        googleApiClient = null;
        getLocationTracker().listener = null;

        SQLiteDatabase db = geofenceStore.database;
        if(db!=null &&
            db.isOpen()) {
            geofenceStore.database.close();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Does nothing but return START_STICKY when O2O is disabled.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        if (AppConfig.instance.isO2oEnabled()) {
            LocationTracker tracker = getLocationTracker();

            // A new holder for this service is set on every start. The check below reads it back,
            // and the cast to ServiceHolder depends on this line.
            tracker.listener = new ServiceHolder(this);

            boolean isGranted = PermissionChecker.checkSelfPermission(
                    AppEnvironment.getInstance().getContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PermissionChecker.PERMISSION_GRANTED;

            // Without fine location permission, no client connects, but the refresh is still
            // scheduled.
            if (isGranted) {
                // A connected tracker leads to rebuilding or reconnecting this service's client.
                // Otherwise only the tracker's own client is asked to connect, and this service's
                // client is left untouched.
                if (tracker.isConnected()) {
                    LocationTracker.Callback callback = tracker.listener;
                    if (callback != null) {
                        O2OLBSServiceByGMS.reconnectGoogleApi(((ServiceHolder) callback).service);
                    }
                } else {
                    GoogleApiClient apiClient = tracker.apiClient;
                    if (apiClient != null) {
                        apiClient.connect();
                    }
                }
            }

            Navigator.scheduleGeofenceRefresh(getApplicationContext());
        }
        // START_STICKY lets the system recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent.
        return START_STICKY;
    }
}
