package routefactory

import android.os.Bundle
import cart.AddToCartSource
import com.torlanix.nineyirouter.RouteMeta

private const val PRODUCT_PAGE = "com.torlanix.product.ProductPageActivity"
private const val ARGS = "com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider."

fun AddToCartSource.fragmentRoute(routeName: String, bundle: Bundle? = null): RouteMeta = RouteMeta(routeName, bundle)

/** The sale page by id; secure tells that the link was https. */
fun AddToCartSource.salePageRouteById(salePageId: Int, secure: Boolean = false): RouteMeta =
    RouteMeta(PRODUCT_PAGE, Bundle().apply {
        putInt(ARGS + "SalePageId", salePageId)
        putString(ARGS + "SalePageKindDef", "Normal")
        putBoolean(ARGS + "IsShoppingCart", false)
        putBoolean("isSecureUrl", secure)
    })

/** The sale page by its code (a custom sale-page link). */
fun AddToCartSource.salePageRouteByCode(code: String, secure: Boolean = false): RouteMeta =
    RouteMeta(PRODUCT_PAGE, Bundle().apply {
        putInt(ARGS + "SalePageId", -1)
        putString(ARGS + "Code", code)
        putString(ARGS + "SalePageKindDef", "Normal")
        putBoolean(ARGS + "IsShoppingCart", false)
        putBoolean("isSecureUrl", secure)
    })

object WebRouteFactory {
    @JvmStatic
    fun createRouteMeta(routeName: String, bundle: Bundle?): RouteMeta = RouteMeta(routeName, bundle)
}
