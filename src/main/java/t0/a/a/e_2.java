package t0.a.a;

import t0.a.a.i.j;

/** greenDAO's Property: one column of an entity's table. */
public class e_2 {
    public final int a;
    public final Class<?> b;
    public final String c;
    public final boolean d;
    public final String e;

    public e_2(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        this.a = ordinal;
        this.b = type;
        this.c = name;
        this.d = primaryKey;
        this.e = columnName;
    }

    /** eq: the column equals the value. */
    public j a(Object value) {
        return new j(this, "=?", value);
    }
}
