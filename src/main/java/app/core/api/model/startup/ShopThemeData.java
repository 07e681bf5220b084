package app.core.api.model.startup;

/** The shop's theme colours, as "#RRGGBB" strings. */
public class ShopThemeData {
    /**
     * Null when not sent; Color.parseColor throws on a malformed string.
     */
    public String primary;
    public String secondary;
}
