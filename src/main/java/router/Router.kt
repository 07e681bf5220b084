package router

import android.content.Context
import android.os.Bundle
import com.torlanix.nineyirouter.RouteMeta
import determiner.RouteDeterminer

/**
 * The app's router: the determiners registered at start turn a link, a push message or a layout
 * template into a RouteMeta; a route name names the screen class that opens.
 */
object Router {
    private val determiners = mutableListOf<RouteDeterminer>()

    /** Route names whose screen goes by another class name. */
    private val screens = mapOf(
        "com.torlanix.base.router.args.SalePageListFragment" to "app.salepage.SalePageListFragment",
        "com.torlanix.base.router.args.RegularOrderFragment" to "app.fragment.RegularOrderFragment",
        "com.torlanix.base.router.args.AddressBookWebFragment" to "com.torlanix.web.AddressBooksWebViewFragment",
        "com.torlanix.base.router.args.brands.BrandSalePageFragment" to "app.placeholder.PlaceholderFragment",
    )

    @JvmStatic
    fun register(vararg determiner: RouteDeterminer) {
        determiners.addAll(determiner.filterNot { it in determiners })
    }

    @JvmStatic
    fun navigate(routeName: String, bundle: Bundle?): RouteMeta = RouteMeta(routeName, bundle)

    /** The route of the first determiner of the target's kind that matches it; null if none does. */
    @JvmStatic
    fun resolve(target: Any, context: Context): RouteMeta? =
        determiners.firstOrNull { it.getTargetClass().isInstance(target) && it.isMatch(target) }
            ?.getRouteMeta(target, context)

    @JvmStatic
    fun screenClass(routeName: String): Class<*> = Class.forName(screens[routeName] ?: routeName)
}
