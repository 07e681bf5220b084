/*
 * Builds a route to a sale page by its id from the add-to-cart source; SalePageRoute starts that
 * route with the given context and optional request code. salePageRoute does the same as create.
 */
package navigation

import android.content.Context
import cart.AddToCartSource
import com.torlanix.nineyirouter.RouteMeta
import routefactory.salePageRouteById

/** Opens a sale page's screen. */
object SalePageActionHelper {
    class SalePageRoute(val meta: RouteMeta) {
        fun navigate(context: Context?, requestCode: Int?) = meta.start(context, requestCode)
    }

    @JvmStatic
    fun create(source: AddToCartSource, salePageId: Int) = SalePageRoute(source.salePageRouteById(salePageId))

    @JvmStatic
    fun salePageRoute(source: AddToCartSource, salePageId: Int) = create(source, salePageId)
}
