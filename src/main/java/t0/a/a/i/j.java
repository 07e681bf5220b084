package t0.a.a.i;

import t0.a.a.e_2;

/** greenDAO's WhereCondition: a property, an operator with its placeholder, and the value. */
public class j {
    public final e_2 a;
    public final String b;
    public final Object c;

    public j(e_2 property, String op, Object value) {
        this.a = property;
        this.b = op;
        this.c = value;
    }
}
