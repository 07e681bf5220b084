package com.torlanix.data.model.o2o;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import t0.a.a.c;
import t0.a.a.g.b;
import t0.a.a.g.d;
import t0.a.a.h.a;

public class DaoSession extends c {

    public final a o2OLBSGeoModelDaoConfig;

    public final O2OLBSGeoModelDao o2OLBSGeoModelDao;

    public DaoSession(SQLiteDatabase db, d type, Map<Class<? extends t0.a.a.a<?, ?>>, a>
            daoConfigMap) {
        super(db);

        // Copies the shared config so scope changes here stay local to this session.
        o2OLBSGeoModelDaoConfig = new a(daoConfigMap.get(O2OLBSGeoModelDao.class));
        // set up the identity scope matching the requested session type
        if (type == d.None) {
            o2OLBSGeoModelDaoConfig.j = null;
        } else {
            // Only None and Session are handled; any other type fails fast.
            if (type != d.Session) {
                throw new IllegalArgumentException("Unsupported type: " + type);
            }
            // Picks one of two identity scope implementations based on the config's h flag.
            if (o2OLBSGeoModelDaoConfig.h) {
                o2OLBSGeoModelDaoConfig.j = new b<>();
            } else {
                o2OLBSGeoModelDaoConfig.j = new t0.a.a.g.c<>();
            }
        }

        o2OLBSGeoModelDao = new O2OLBSGeoModelDao(o2OLBSGeoModelDaoConfig, this);

        registerDao(O2OLBSGeoModel.class, o2OLBSGeoModelDao);
    }
    
    public void clear() {
        // With type None there is no identity scope, so there is nothing to clear.
        if (o2OLBSGeoModelDaoConfig.j != null) {
            o2OLBSGeoModelDaoConfig.j.clear();
        }
    }

    public O2OLBSGeoModelDao getO2OLBSGeoModelDao() {
        return o2OLBSGeoModelDao;
    }

}
