/*
 * Maps O2OLBSGeoModel objects to rows of one SQLite table through the greenDAO AbstractDao base
 * class, which drives the SQL and calls the overrides here. Properties gives each field an
 * ordinal, and that ordinal is also the column's position in createTable, its cursor position in
 * readKey and both readEntity methods, and (plus one) its parameter index in bindValues. The base
 * class calls bindValues when writing, readEntity when loading, and updateKeyAfterInsert once
 * SQLite has assigned a row id. createTable must run before any DAO call touches the table;
 * dropTable removes it.
 */
package com.torlanix.data.model.o2o;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class O2OLBSGeoModelDao extends AbstractDao<O2OLBSGeoModel, Long> {

    /**
     * The table name is also written out literally in createTable and dropTable, so renaming the
     * table means changing all three places together.
     */
    public static final String TABLENAME = "O2_OLBSGEO_MODEL";

    /**
     * Each Property takes, in order, its ordinal, its Java type, the entity field name, whether it
     * is the primary key (only Id is), and the SQL column name. Query builders can use these
     * constants to refer to columns. Adding a column means giving it the next ordinal and updating
     * createTable, bindValues and both readEntity methods to match.
     */
    public static class Properties {
        /**
         * The "_id" column holds the key, which has the type Long given as the second generic
         * argument of AbstractDao.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LbsName = new Property(1, String.class, "lbsName", false, "LBS_NAME");
        public final static Property LbsId = new Property(2, Integer.class, "lbsId", false, "LBS_ID");
        public final static Property LocationName = new Property(3, String.class, "locationName", false, "LOCATION_NAME");
        public final static Property LocationId = new Property(4, Integer.class, "locationId", false, "LOCATION_ID");
        public final static Property TransitionType = new Property(5, Integer.class, "transitionType", false, "TRANSITION_TYPE");
        public final static Property Latitude = new Property(6, String.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(7, String.class, "longitude", false, "LONGITUDE");
        public final static Property ExpirationDuration = new Property(8, Long.class, "expirationDuration", false, "EXPIRATION_DURATION");
        public final static Property Radius = new Property(9, Integer.class, "radius", false, "RADIUS");
        public final static Property Status = new Property(10, String.class, "status", false, "STATUS");
        public final static Property Type = new Property(11, String.class, "type", false, "TYPE");
        public final static Property StartDate = new Property(12, String.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(13, String.class, "endDate", false, "END_DATE");
        public final static Property StartTime = new Property(14, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(15, String.class, "endTime", false, "END_TIME");
        public final static Property Delay = new Property(16, Integer.class, "delay", false, "DELAY");
        public final static Property Mon = new Property(17, Integer.class, "mon", false, "MON");
        public final static Property Tue = new Property(18, Integer.class, "tue", false, "TUE");
        public final static Property Wed = new Property(19, Integer.class, "wed", false, "WED");
        public final static Property Thu = new Property(20, Integer.class, "thu", false, "THU");
        public final static Property Fri = new Property(21, Integer.class, "fri", false, "FRI");
        public final static Property Sat = new Property(22, Integer.class, "sat", false, "SAT");
        public final static Property Sun = new Property(23, Integer.class, "sun", false, "SUN");
        public final static Property CouponId = new Property(24, Integer.class, "couponId", false, "COUPON_ID");
        public final static Property TriggerTime = new Property(25, Long.class, "triggerTime", false, "TRIGGER_TIME");
        public final static Property GeoName = new Property(26, String.class, "geoName", false, "GEO_NAME");
    }


    /**
     * Builds the DAO without a session, so it works on the DaoConfig alone.
     */
    public O2OLBSGeoModelDao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds the DAO with a session, which the base class keeps alongside the configuration.
     */
    public O2OLBSGeoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS
        // 'O2_OLBSGEO_MODEL' (...", so running it against an existing table is a no-op; with
        // false, SQLite raises an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns are listed in Properties ordinal order, which the cursor reads rely on.
        // "_id" is declared INTEGER PRIMARY KEY, so it becomes SQLite's rowid; a row inserted with
        // no id gets one assigned. Latitude and longitude are TEXT, so they are stored as the
        // strings the entity holds rather than as numbers.
        db.execSQL("CREATE TABLE " + constraint + "'O2_OLBSGEO_MODEL' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'LBS_NAME' TEXT," + // 1: lbsName
                "'LBS_ID' INTEGER," + // 2: lbsId
                "'LOCATION_NAME' TEXT," + // 3: locationName
                "'LOCATION_ID' INTEGER," + // 4: locationId
                "'TRANSITION_TYPE' INTEGER," + // 5: transitionType
                "'LATITUDE' TEXT," + // 6: latitude
                "'LONGITUDE' TEXT," + // 7: longitude
                "'EXPIRATION_DURATION' INTEGER," + // 8: expirationDuration
                "'RADIUS' INTEGER," + // 9: radius
                "'STATUS' TEXT," + // 10: status
                "'TYPE' TEXT," + // 11: type
                "'START_DATE' TEXT," + // 12: startDate
                "'END_DATE' TEXT," + // 13: endDate
                "'START_TIME' TEXT," + // 14: startTime
                "'END_TIME' TEXT," + // 15: endTime
                "'DELAY' INTEGER," + // 16: delay
                "'MON' INTEGER," + // 17: mon
                "'TUE' INTEGER," + // 18: tue
                "'WED' INTEGER," + // 19: wed
                "'THU' INTEGER," + // 20: thu
                "'FRI' INTEGER," + // 21: fri
                "'SAT' INTEGER," + // 22: sat
                "'SUN' INTEGER," + // 23: sun
                "'COUPON_ID' INTEGER," + // 24: couponId
                "'TRIGGER_TIME' INTEGER," + // 25: triggerTime
                "'GEO_NAME' TEXT);"); // 26: geoName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there succeeds silently; with false,
        // SQLite raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'O2_OLBSGEO_MODEL'";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity, binding each field at its Properties
     * ordinal plus one, because SQLite parameters start at 1 while ordinals start at 0. For
     * example, lbsName has ordinal 1 and is bound at index 2.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, O2OLBSGeoModel entity) {
        // Clearing first matters because a null field is simply left unbound, and an unbound
        // parameter goes in as SQL NULL. If the statement is reused without clearing, a null field
        // would silently take the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so on insert SQLite picks the row id, and
        // updateKeyAfterInsert later copies it back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String lbsName = entity.getLbsName();
        if (lbsName != null) {
            stmt.bindString(2, lbsName);
        }
 
        // Integer fields are widened to long for bindLong. They are read back with getInt, so only
        // values that fit in an int survive the round trip unchanged.
        Integer lbsId = entity.getLbsId();
        if (lbsId != null) {
            stmt.bindLong(3, lbsId);
        }
 
        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(4, locationName);
        }
 
        Integer locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindLong(5, locationId);
        }
 
        Integer transitionType = entity.getTransitionType();
        if (transitionType != null) {
            stmt.bindLong(6, transitionType);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(7, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(8, longitude);
        }
 
        Long expirationDuration = entity.getExpirationDuration();
        if (expirationDuration != null) {
            stmt.bindLong(9, expirationDuration);
        }
 
        Integer radius = entity.getRadius();
        if (radius != null) {
            stmt.bindLong(10, radius);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(11, status);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(12, type);
        }
 
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(13, startDate);
        }
 
        String endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindString(14, endDate);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(15, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(16, endTime);
        }
 
        Integer delay = entity.getDelay();
        if (delay != null) {
            stmt.bindLong(17, delay);
        }
 
        // The seven weekday fields, mon through sun, are bound at indices 18 to 24. Each is
        // nullable on its own.
        Integer mon = entity.getMon();
        if (mon != null) {
            stmt.bindLong(18, mon);
        }
 
        Integer tue = entity.getTue();
        if (tue != null) {
            stmt.bindLong(19, tue);
        }
 
        Integer wed = entity.getWed();
        if (wed != null) {
            stmt.bindLong(20, wed);
        }
 
        Integer thu = entity.getThu();
        if (thu != null) {
            stmt.bindLong(21, thu);
        }
 
        Integer fri = entity.getFri();
        if (fri != null) {
            stmt.bindLong(22, fri);
        }
 
        Integer sat = entity.getSat();
        if (sat != null) {
            stmt.bindLong(23, sat);
        }
 
        Integer sun = entity.getSun();
        if (sun != null) {
            stmt.bindLong(24, sun);
        }
 
        Integer couponId = entity.getCouponId();
        if (couponId != null) {
            stmt.bindLong(25, couponId);
        }
 
        Long triggerTime = entity.getTriggerTime();
        if (triggerTime != null) {
            stmt.bindLong(26, triggerTime);
        }
 
        String geoName = entity.getGeoName();
        if (geoName != null) {
            // geoName is the last column, so its index 27 equals the column count. Any new column
            // must bind at 28 or above.
            stmt.bindString(27, geoName);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, which starts at offset. With offset 0
        // the id is read from column 0; if the entity's columns come after 5 others in a joined
        // row, offset is 5 and the id comes from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public O2OLBSGeoModel readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 27 consecutive columns starting at offset, in the same order as
        // the constructor's parameters. Each column is checked with isNull first, because getInt
        // and getLong would turn a NULL into 0, so a missing value stays null instead of becoming
        // a real zero.
        O2OLBSGeoModel entity = new O2OLBSGeoModel(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // lbsName
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // lbsId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // locationName
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // locationId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // transitionType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // latitude
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // longitude
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // expirationDuration
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // radius
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // status
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // type
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // startDate
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // endDate
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // startTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // endTime
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // delay
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // mon
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // tue
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // wed
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // thu
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // fri
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // sat
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // sun
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // couponId
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // triggerTime
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26) // geoName
        );
        // The new instance is returned unchanged; identity caching, if any, is left to the base
        // class.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, O2OLBSGeoModel entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same offsets and null
        // checks as the constructing readEntity. The two methods must stay in step, or a freshly
        // loaded entity and a refreshed one would differ.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLbsName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLbsId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setLocationName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocationId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTransitionType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLatitude(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLongitude(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExpirationDuration(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setRadius(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setStatus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStartDate(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setEndDate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStartTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setEndTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDelay(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setMon(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setTue(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setWed(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setThu(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setFri(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setSat(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setSun(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setCouponId(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setTriggerTime(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setGeoName(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
     }
    
    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(O2OLBSGeoModel entity, long rowId) {
        // Called after an insert. Because _id is the rowid column, the id SQLite reports is the
        // new key; for example, an entity inserted with a null id that lands at rowId 42 has its
        // id set to 42, and 42 is returned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(O2OLBSGeoModel entity) {
        // A null entity gives a null key rather than throwing. A non-null entity that has never
        // been inserted also gives null, because its id has not been set yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean isEntityUpdateable() {
        // Reporting true tells the base class that existing entity instances can be changed in
        // place, which the three-argument readEntity supports through the entity's setters.
        return true;
    }
    
}
