package app.core.shipping;

/**
 * How an order reaches the buyer.
 */
public enum ShippingProfileDef {
    Unknown,
    Home,
    CashOnDelivery,
    SevenEleven,
    FamilyMart,
    HiLife,
    OKMart,
    PostOffice,
    Oversea,
    LocationPickup,
    PartialPickup,
    RetailStorePickup,
    RetailStoreDelivery;

    /** The profile of that name; Unknown for none. */
    public static ShippingProfileDef from(String name) {
        // Exact, case-sensitive match. "home" or null gives Unknown, never an exception as valueOf
        // would.
        for (ShippingProfileDef value : values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return Unknown;
    }
}
