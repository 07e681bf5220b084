/*
 * A greenDAO master for a schema with one table, backed by O2OLBSGeoModelDao. The static helpers
 * create or drop that table. OpenHelper creates it when the SQLite file is first made at
 * SCHEMA_VERSION, while DevOpenHelper drops and recreates it on upgrade. Each DaoMaster registers
 * the DAO class and hands out DaoSessions that share its database and config map.
 */
package com.torlanix.data.model.o2o;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * This value is given to SQLiteOpenHelper. Raising it makes onUpgrade run on existing database
     * files, and with DevOpenHelper that wipes the table.
     */
    public static final int SCHEMA_VERSION = 3;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        O2OLBSGeoModelDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        O2OLBSGeoModelDao.dropTable(db, ifExists);
    }

    /**
     * Left abstract because it does not implement onUpgrade; each subclass decides how to upgrade.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // ifNotExists is false because onCreate runs only for a newly created database, where
            // the table cannot already exist.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The table is dropped if present and then recreated, so every stored row is lost
            // whenever the stored version is lower.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Registration places this DAO's config in daoConfigMap, which each DaoSession later looks
        // up by DAO class.
        registerDaoClass(O2OLBSGeoModelDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session caches entities by key, so loading the same key twice within the
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
