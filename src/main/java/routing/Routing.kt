package routing

import android.os.Bundle
import cart.AddToCartSource
import com.torlanix.nineyirouter.RouteMeta

fun AddToCartSource.createRouteMeta(routeName: String, bundle: Bundle?): RouteMeta = RouteMeta(routeName, bundle)

object RouteMetaFactory {
    @JvmStatic
    fun create(routeName: String): RouteMeta = RouteMeta(routeName)
}
