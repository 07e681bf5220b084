package app.core;

/**
 * The optional feature modules the host program hands to the app (hot sale ranking, info module,
 * promotion list); a module the host does not hand is null, and its main-screen tab is left out.
 */
public class ModuleProvider {
    public TabModule hotSale;
    public TabModule info;
    public TabModule promotion;

    /**
     * The getters return the fields as set, null included; no default module is made.
     */
    public TabModule hotSaleModule() {
        return hotSale;
    }

    public TabModule infoModule() {
        return info;
    }

    public TabModule promotionModule() {
        return promotion;
    }

    /** A module's screen, named by its fragment's class. */
    public interface TabModule {
        String fragmentClassName();
    }
}
