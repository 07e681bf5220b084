package t0.a.a;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import t0.a.a.i.f;

/**
 * greenDAO's AbstractDao (obfuscated names kept): the entity DAO's base. Subclasses bind and read
 * the columns; this class builds the statements, runs them in transactions and keeps loaded
 * entities in the identity scope of its config.
 */
public abstract class a<T, K> {
    protected final t0.a.a.h.a config;
    protected final SQLiteDatabase db;
    protected final c session;

    public a(t0.a.a.h.a config) {
        this(config, null);
    }

    public a(t0.a.a.h.a config, c session) {
        this.config = config;
        this.db = config.a;
        this.session = session;
    }

    protected abstract void bindValues(SQLiteStatement stmt, T entity);

    protected abstract K readKey(Cursor cursor, int offset);

    protected abstract T readEntity(Cursor cursor, int offset);

    protected abstract void readEntity(Cursor cursor, T entity, int offset);

    protected abstract K updateKeyAfterInsert(T entity, long rowId);

    protected abstract K getKey(T entity);

    protected abstract boolean isEntityUpdateable();

    public String getTablename() {
        return config.b;
    }

    public e_2[] getProperties() {
        return config.c;
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    public f<T> queryBuilder() {
        return new f<>(this);
    }

    public List<T> loadAll() {
        return queryBuilder().a();
    }

    public void deleteAll() {
        db.execSQL("DELETE FROM '" + config.b + "'");
        if (config.j != null) {
            config.j.clear();
        }
    }

    public void insertOrReplaceInTx(Iterable<T> entities) {
        String columns = "'" + String.join("','", config.d) + "'";
        String marks = String.join(",", java.util.Collections.nCopies(config.d.length, "?"));
        SQLiteStatement stmt = db.compileStatement("INSERT OR REPLACE INTO '" + config.b + "' (" + columns + ") VALUES (" + marks + ")");
        db.beginTransaction();
        try {
            for (T entity : entities) {
                bindValues(stmt, entity);
                K key = updateKeyAfterInsert(entity, stmt.executeInsert());
                attach(key, entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            stmt.close();
        }
    }

    public void updateInTx(Iterable<T> entities) {
        if (!isEntityUpdateable()) {
            throw new IllegalStateException(getClass().getSimpleName() + " does not update its entities");
        }
        StringBuilder sql = new StringBuilder("UPDATE '").append(config.b).append("' SET ");
        for (int i = 0; i < config.d.length; i++) {
            sql.append(i == 0 ? "'" : ",'").append(config.d[i]).append("'=?");
        }
        // Double quotes: a single-quoted name in WHERE would be a string, which no row's key equals.
        sql.append(" WHERE \"").append(config.e.e).append("\"=?");
        SQLiteStatement stmt = db.compileStatement(sql.toString());
        db.beginTransaction();
        try {
            for (T entity : entities) {
                K key = getKey(entity);
                if (key == null) {
                    throw new IllegalArgumentException("An entity without key cannot be updated");
                }
                bindValues(stmt, entity);
                // The key goes after every column, into the WHERE clause.
                stmt.bindLong(config.d.length + 1, ((Number) key).longValue());
                stmt.executeUpdateDelete();
                attach(key, entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            stmt.close();
        }
    }

    /** Reads every row of the cursor; an entity already in the identity scope is refreshed and reused. */
    public List<T> loadAllFromCursor(Cursor cursor) {
        List<T> list = new ArrayList<>(cursor.getCount());
        try {
            while (cursor.moveToNext()) {
                K key = readKey(cursor, 0);
                @SuppressWarnings("unchecked")
                T cached = config.j == null || key == null ? null : ((t0.a.a.g.a<K, T>) config.j).get(key);
                if (cached != null) {
                    readEntity(cursor, cached, 0);
                    list.add(cached);
                } else {
                    T entity = readEntity(cursor, 0);
                    attach(key, entity);
                    list.add(entity);
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private void attach(K key, T entity) {
        if (config.j != null && key != null) {
            ((t0.a.a.g.a<K, T>) config.j).put(key, entity);
        }
    }
}
