package r0;

import java.util.List;

/** Joins the banks of a bank list for display, one per line. */
public final class BankListText {
    public static String joinLines(List<String> items) {
        return String.join("\n", items);
    }
}
