package t0.a.a;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

/** greenDAO's AbstractDaoSession: the DAO of each entity class on one database. */
public class c {
    protected final SQLiteDatabase db;
    private final Map<Class<?>, a<?, ?>> entityToDao = new HashMap<>();

    public c(SQLiteDatabase db) {
        this.db = db;
    }

    protected <T> void registerDao(Class<T> entityClass, a<T, ?> dao) {
        entityToDao.put(entityClass, dao);
    }

    public a<?, ?> getDao(Class<?> entityClass) {
        a<?, ?> dao = entityToDao.get(entityClass);
        if (dao == null) {
            throw new IllegalArgumentException("No DAO registered for " + entityClass);
        }
        return dao;
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }
}
