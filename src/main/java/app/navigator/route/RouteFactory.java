/*
 * Builds Route objects for the app's destinations. A screen with a known class goes through
 * RouteMeta, which takes a class name and a Bundle of arguments. Other destinations go through
 * page(), which opens PlaceholderActivity with a "page" extra naming the destination beside the
 * other extras. The coupon and e-coupon lists share one coupon-main screen and are told apart by
 * the "tab" and "promotionType" extras.
 */
package app.navigator.route;

import android.content.Context;
import android.os.Bundle;

import com.torlanix.nineyirouter.RouteMeta;

import app.content.ContentType;
import app.placeholder.PlaceholderActivity;
import app.route.ActivityRoute;
import app.route.Route;

/**
 * Builds the routes UrlResolver and Navigator name by kind. Screens are named by class name and
 * found when the route opens (RouteMeta); a destination with no screen class of its own opens
 * PlaceholderActivity with a "page" extra naming it.
 */
public final class RouteFactory {
    /**
     * Screen class names are handed to RouteMeta as plain strings, so a renamed or moved screen
     * class is not caught at compile time.
     */
    static final String COUPON_DETAIL = "com.torlanix.module.coupon.ui.detail.CouponDetailActivity";
    static final String COUPON_MAIN = "com.torlanix.module.coupon.ui.CouponMainActivity";
    static final String PROMOTION_DETAIL = "com.torlanix.module.promotion.ui.v1.PromoteActivityDetailFragmentV2";
    static final String PROMOTION_LIST = "com.torlanix.module.promotion.ui.list.PromotionListFragment";
    static final String SHOPPING_CART = "com.torlanix.module.shoppingcart.ui.ShoppingCartActivity";
    static final String LOYALTY = "app.member.LoyaltyPointFragment";

    /** The application context; set when the app starts. */
    public static Context context;

    private RouteFactory() {
    }

    /**
     * A gift coupon opened from the cart gets the from value arg_from_shopping_cart_gift_coupon,
     * and any other coupon gets arg_from_other. slaveId is always 0 on this path.
     */
    public static Route createCouponRoute(long couponId, boolean fromShoppingCart) {
        return createEcouponRoute(couponId, 0L, fromShoppingCart ? "arg_from_shopping_cart_gift_coupon" : "arg_from_other");
    }

    /**
     * The detail screen receives couponId, slaveId and from as Bundle extras.
     */
    public static Route createEcouponRoute(long couponId, long slaveId, String from) {
        Bundle bundle = new Bundle();
        bundle.putLong("couponId", couponId);
        bundle.putLong("slaveId", slaveId);
        bundle.putString("from", from);
        return new RouteMeta(COUPON_DETAIL, bundle);
    }

    /**
     * Opens the coupon-main screen with promotionType Coupon and the caller's tab; the e-coupon
     * routes below fix the tab and use ECoupon.
     */
    public static Route createCouponListRoute(String tab) {
        return couponMain(tab, "Coupon");
    }

    public static Route createEcouponListRoute() {
        return couponMain("list", "ECoupon");
    }

    public static Route createMyEcouponRoute() {
        return couponMain("my", "ECoupon");
    }

    public static Route createEcouponHistoryRoute() {
        return couponMain("history", "ECoupon");
    }

    public static Route createLoyaltyEcouponListRoute() {
        return couponMain("loyalty", "ECoupon");
    }

    private static Route couponMain(String tab, String promotionType) {
        Bundle bundle = new Bundle();
        bundle.putString("tab", tab);
        bundle.putString("promotionType", promotionType);
        return new RouteMeta(COUPON_MAIN, bundle);
    }

    /**
     * Opens the promotion detail screen, which gets promotionId and the fromshoppingcart flag.
     */
    public static Route createPromotionRoute(int promotionId, boolean fromShoppingCart) {
        Bundle bundle = new Bundle();
        bundle.putInt("promotionId", promotionId);
        bundle.putBoolean("fromshoppingcart", fromShoppingCart);
        return new RouteMeta(PROMOTION_DETAIL, bundle);
    }

    /**
     * Same extras as createPromotionRoute, but the route opens the promotionengine page of
     * PlaceholderActivity instead of the detail screen.
     */
    public static Route createPromotionEngineRoute(int promotionId, boolean fromShoppingCart) {
        Bundle bundle = new Bundle();
        bundle.putInt("promotionId", promotionId);
        bundle.putBoolean("fromshoppingcart", fromShoppingCart);
        return page("promotionengine", bundle);
    }

    public static Route createPromotionListRoute() {
        return new RouteMeta(PROMOTION_LIST);
    }

    public static Route createLoyaltyRoute() {
        return new RouteMeta(LOYALTY);
    }

    public static Route createShoppingCartRoute() {
        return new RouteMeta(SHOPPING_CART);
    }

    /** The cart with the items of a send-to-cart code. */
    public static Route createFrontlineRoute(Bundle bundle) {
        return new RouteMeta(SHOPPING_CART, bundle);
    }

    public static Route createContentRoute(String type, int id, String platformUid) {
        return byType(type, id, platformUid);
    }

    /**
     * The page name is the content type's name lower-cased with "list" appended; for example, a
     * constant named Video would give videolist. toLowerCase() here uses the device's default
     * locale.
     */
    public static Route createContentListRoute(ContentType type, String platformUid) {
        Bundle bundle = new Bundle();
        bundle.putString("platformUid", platformUid);
        return page(type.name().toLowerCase() + "list", bundle);
    }

    public static Route createHotSaleRoute() {
        return page("hotsale", new Bundle());
    }

    public static Route createInfoModuleRoute() {
        return page("infomodulelist", new Bundle());
    }

    /** The shop's store list ("store") or gift-card list ("gift"). */
    public static Route createTypedRoute(String type) {
        return page(type, new Bundle());
    }

    /**
     * A null bundle is replaced with a new one. A bundle that is passed in is changed in place and
     * gains the title and page keys.
     */
    public static Route createTitledRoute(String title, String name, Bundle bundle) {
        bundle = bundle == null ? new Bundle() : bundle;
        bundle.putString("title", title);
        return page(name, bundle);
    }

    public static Route createFragmentRoute(String className, Bundle bundle) {
        return new RouteMeta(className, bundle);
    }

    /** A web page of the shop: the URL, or the parts its caller has. */
    public static Route createWebRoute(String title, String path, String query, String type, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("com.torlanix.extra.url", url);
        bundle.putString("title", title != null ? title : type);
        return new RouteMeta("app.core.web.WebFragment", bundle);
    }

    public static Route createUrlRoute(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("com.torlanix.extra.url", url);
        return new RouteMeta("app.core.web.WebFragment", bundle);
    }

    /** A content page (article, video, album) by type and id; extra is its platform id. */
    public static Route byType(String type, int id, String extra) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("extra", extra);
        return page(type, bundle);
    }

    /**
     * name is used as the class name for RouteMeta, as in byClassName.
     */
    public static Route byName(String name, String title, Bundle bundle) {
        return new RouteMeta(name, bundle);
    }

    public static Route byClassName(String className, Bundle bundle) {
        return new RouteMeta(className, bundle);
    }

    /**
     * Writes the page name into the given bundle, replacing any existing page key, and returns a
     * route to PlaceholderActivity that carries that bundle. A null bundle throws here.
     */
    private static ActivityRoute page(String page, Bundle bundle) {
        bundle.putString("page", page);
        ActivityRoute route = new ActivityRoute();
        route.targetClass = PlaceholderActivity.class;
        route.bundle = bundle;
        return route;
    }
}
