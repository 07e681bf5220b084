package app.core.base.config;

/**
 * The shop's theme colours as "#RRGGBB" strings, filled from the shop settings at start-up.
 */
public class ShopInfoSettings {
    /**
     * Null until start-up fills them; the format is not checked here.
     */
    public String primary;
    public String secondary;
}
