/*
 * Builds the route to the brand sale page screen. The screen is named by its class name, and the
 * argument's bundle becomes its arguments.
 */
package brandroute

import cart.AddToCartSource
import com.torlanix.base.router.args.brands.BrandSalePageArg
import com.torlanix.nineyirouter.RouteMeta

const val BRAND_SALE_PAGE = "com.torlanix.base.router.args.brands.BrandSalePageFragment"

fun AddToCartSource.brandSalePageRoute(arg: BrandSalePageArg): RouteMeta = RouteMeta(BRAND_SALE_PAGE, arg.toBundle())
