package app.core.route.page;

/** The page a location-based notice opens. */
public enum Page {
    LocationList,
    Coupon,
    ShopHome
}
