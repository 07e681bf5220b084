/*
 * Checks that a string is non-null and not empty.
 */
package app.core.base.util.common;

public final class StringUtil {
    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
