package app.core.api.model.startup;

/** The parts of the shop's contract the app needs. */
public class ShopContractData {
    /**
     * Starts false and stays so when nothing sets it.
     */
    public boolean crmEnabled;
}
