package t0.a.a.h;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import t0.a.a.e_2;

/**
 * greenDAO's DaoConfig: what a DAO knows of its table, read from the DAO class's TABLENAME and its
 * Properties class. a = database, b = table name, c = properties by ordinal, d = all column names,
 * e = the primary key property, h = whether the key is numeric, j = the identity scope (null for none).
 */
public final class a {
    public final SQLiteDatabase a;
    public final String b;
    public final e_2[] c;
    public final String[] d;
    public final e_2 e;
    public final boolean h;
    public t0.a.a.g.a<?, ?> j;

    public a(SQLiteDatabase db, Class<? extends t0.a.a.a<?, ?>> daoClass) {
        this.a = db;
        try {
            this.b = (String) daoClass.getField("TABLENAME").get(null);
            List<e_2> properties = new ArrayList<>();
            for (Class<?> nested : daoClass.getClasses()) {
                if (nested.getSimpleName().equals("Properties")) {
                    for (Field field : nested.getFields()) {
                        if (Modifier.isStatic(field.getModifiers()) && field.getType() == e_2.class) {
                            properties.add((e_2) field.get(null));
                        }
                    }
                }
            }
            this.c = new e_2[properties.size()];
            for (e_2 property : properties) {
                c[property.a] = property;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Not a DAO class: " + daoClass, e);
        }
        this.d = new String[c.length];
        e_2 key = null;
        for (int i = 0; i < c.length; i++) {
            d[i] = c[i].e;
            if (c[i].d) {
                key = c[i];
            }
        }
        this.e = key;
        this.h = key != null && (key.b == Long.class || key.b == long.class || key.b == Integer.class || key.b == int.class);
    }

    /** A copy for one session, which sets its own identity scope. */
    public a(a other) {
        this.a = other.a;
        this.b = other.b;
        this.c = other.c;
        this.d = other.d;
        this.e = other.e;
        this.h = other.h;
        this.j = other.j;
    }
}
