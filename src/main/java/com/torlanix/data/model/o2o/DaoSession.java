/*
 * Each session takes the master's config for its one DAO and copies it. It gives the copy an
 * identity scope that matches the requested type, builds the DAO on that copy, and registers it
 * under the entity class. clear() empties that session cache when one exists.
 */
package com.torlanix.data.model.o2o;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeLong;
import de.greenrobot.dao.identityscope.IdentityScopeObject;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * This session's own copy of the DAO config; the identity scope set on it serves only this
     * session.
     */
    public final DaoConfig o2OLBSGeoModelDaoConfig;

    public final O2OLBSGeoModelDao o2OLBSGeoModelDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is copied from the master's map, so setIdentityScope below changes only this
        // session's copy.
        o2OLBSGeoModelDaoConfig = new DaoConfig(daoConfigMap.get(O2OLBSGeoModelDao.class));
        // set up the identity scope matching the requested session type
        if (type == IdentityScopeType.None) {
            // With type None there is no cache, and each load builds a fresh entity object.
            o2OLBSGeoModelDaoConfig.setIdentityScope(null);
        } else {
            // Only None and Session are supported; any other type, such as a global scope, throws
            // here.
            if (type != IdentityScopeType.Session) {
                throw new IllegalArgumentException("Unsupported type: " + type);
            }
            // Picks one of two identity scope implementations based on the config's keyIsNumeric flag.
            if (o2OLBSGeoModelDaoConfig.keyIsNumeric) {
                // For numeric keys, a scope keyed by primitive long values.
                o2OLBSGeoModelDaoConfig.setIdentityScope(new IdentityScopeLong<>());
            } else {
                // For any other key type, a scope keyed by objects.
                o2OLBSGeoModelDaoConfig.setIdentityScope(new IdentityScopeObject<>());
            }
        }

        // The DAO is built after the scope is chosen, so it picks up the scope set above on the
        // config.
        o2OLBSGeoModelDao = new O2OLBSGeoModelDao(o2OLBSGeoModelDaoConfig, this);

        // Maps the entity class to its DAO, so generic session calls that take an O2OLBSGeoModel
        // find this DAO.
        registerDao(O2OLBSGeoModel.class, o2OLBSGeoModelDao);
    }
    
    public void clear() {
        // With type None there is no identity scope, so there is nothing to clear.
        if (o2OLBSGeoModelDaoConfig.getIdentityScope() != null) {
            o2OLBSGeoModelDaoConfig.getIdentityScope().clear();
        }
    }

    public O2OLBSGeoModelDao getO2OLBSGeoModelDao() {
        return o2OLBSGeoModelDao;
    }

}
