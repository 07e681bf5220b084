package r0;

import java.util.List;

/** Joins the banks of a bank list for display, one per line. */
public final class c {
    public static String m(List<String> items) {
        return String.join("\n", items);
    }
}
