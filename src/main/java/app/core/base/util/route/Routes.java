package app.core.base.util.route;

import app.content.ContentType;
import app.navigator.route.RouteFactory;
import app.route.Route;

/**
 * The list screens a home section header opens: the shop's articles and its hot sale ranking.
 */
public class Routes {
    public static Route blogRoute() {
        return RouteFactory.createContentListRoute(ContentType.Article, null);
    }

    public static Route hotSaleRankRoute() {
        return RouteFactory.createHotSaleRoute();
    }
}
