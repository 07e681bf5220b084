/*
 * Keeps a local database of cached geofence models and hands out its data-access object. The
 * constructor opens the database at once; loadAll and dump call ensureOpen first, so a closed or
 * missing handle is reopened before any query. open rebuilds the database, master, session and DAO
 * together, so those fields always come from one open call.
 */
package app.o2o.lbs.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torlanix.data.model.o2o.DaoMaster;
import com.torlanix.data.model.o2o.DaoSession;
import com.torlanix.data.model.o2o.O2OLBSGeoModel;
import com.torlanix.data.model.o2o.O2OLBSGeoModelDao;

import app.core.base.env.provider.AppEnvironment;
import app.core.log.PlayServicesChecker;

import java.util.List;

public class GeoModelStore {

    public Context context;

    public SQLiteDatabase database;

    public DaoMaster daoMaster;

    public DaoSession daoSession;

    public O2OLBSGeoModelDao geoModelDao;

    public GeoModelStore(Context context) {
        this.context = context;
        this.open();
    }

    /**
     * Reopens only when there is no handle yet or the current one has been closed; an open handle
     * is reused as is.
     */
    public final void ensureOpen() {
        if (database == null || !database.isOpen()) {
            open();
        }
    }

    /**
     * Returns every stored row through a query builder with no conditions; an empty table gives an
     * empty list.
     */
    public List<O2OLBSGeoModel> loadAll() {
        ensureOpen();
        List<O2OLBSGeoModel> list = geoModelDao.queryBuilder().list();
        // Log the cached geofences in debug mode
        if (AppEnvironment.getInstance().getBuildConfig().debug) {
            for (O2OLBSGeoModel model : list) {
                PlayServicesChecker.log(model.getLocationId() + " " + model.getTriggerTime() + " " + model.getGeoName());
            }
        }
        return list;
    }

    /** Logs every stored geofence with its trigger time. */
    public void dump() {
        ensureOpen();
        for (O2OLBSGeoModel model : geoModelDao.loadAll()) {
            PlayServicesChecker.log(model.getLocationId() + " " + model.getLbsId() + " " + model.getTriggerTime() + " " + model.getGeoName());
        }
    }

    /**
     * Uses the application context so the helper does not hold on to a shorter-lived context; each
     * call replaces all four database fields with new ones.
     */
    public final void open() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this.context.getApplicationContext(), "dao-db", null);
        database = helper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
        geoModelDao = daoSession.getO2OLBSGeoModelDao();
    }
}
