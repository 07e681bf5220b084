package app.core.shipping;

/**
 * How an order reaches the buyer. The custom page's store selector reads the ordinals 11 (pickup at a
 * retail store) and 12 (delivery from one), so the order is fixed.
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
        for (ShippingProfileDef value : values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return Unknown;
    }
}
