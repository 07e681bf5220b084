/*
 * Holds fixed integer IDs for bundled resources as static final constants that callers refer to by
 * name.
 */
package app.core;

public final class ResourceIds {
    public static final int bg_sidebar_card = 2131755008;
    public static final int info = 2131755009;
    public static final int places_keep = 2131755010;
    public static final int theme_json = 2131755011;
    public static final int theme_json_old = 2131755012;
}
