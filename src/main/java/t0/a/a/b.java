package t0.a.a;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

import t0.a.a.g.d;

/** greenDAO's AbstractDaoMaster: the database, its schema version and one config per DAO class. */
public abstract class b {
    protected final SQLiteDatabase db;
    protected final int schemaVersion;
    protected final Map<Class<? extends a<?, ?>>, t0.a.a.h.a> daoConfigMap = new HashMap<>();

    public b(SQLiteDatabase db, int schemaVersion) {
        this.db = db;
        this.schemaVersion = schemaVersion;
    }

    protected void registerDaoClass(Class<? extends a<?, ?>> daoClass) {
        daoConfigMap.put(daoClass, new t0.a.a.h.a(db, daoClass));
    }

    public int getSchemaVersion() {
        return schemaVersion;
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    public abstract c newSession();

    public abstract c newSession(d type);
}
