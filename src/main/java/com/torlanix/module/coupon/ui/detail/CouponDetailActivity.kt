/*
 * Shows DetailFragment for one coupon, copying couponId, slaveId and from from the navigation args
 * into the fragment's Bundle, and switches to shopping cart screen handling when from names one of
 * three shopping cart sources.
 */
package com.torlanix.module.coupon.ui.detail

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.torlanix.activity.NyBaseContentFragmentActivity
import com.torlanix.nineyirouter.routeargs.argsgen.CouponDetailActivityArgs
import dg.navArgs
import r8.ShoppingCartScreenHandler
import u1.ShoppingCartScreenHelper

class CouponDetailActivity : NyBaseContentFragmentActivity() {

    private val args: CouponDetailActivityArgs by navArgs()

    override fun createFragment(): Fragment {
        val couponId = args.couponId
        val slaveId = args.slaveId
        val from = args.from

        // The fragment gets its inputs only as these three Bundle entries under the keys
        // "coupon_id", "slave_id" and "from".
        return DetailFragment().apply {
            arguments = Bundle().apply {
                putLong("coupon_id", couponId)
                putLong("slave_id", slaveId)
                putString("from", from)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs after super.onCreate; a shopping cart origin installs
        // ShoppingCartScreenHandler, and the helper's setup is called either way with the flag.
        val isShoppingCart = isFromShoppingCart(args.from)

        if (isShoppingCart) {
            setScreenHandler(ShoppingCartScreenHandler(this))
        }

        ShoppingCartScreenHelper.setup(this, isShoppingCart)
    }

    /**
     * Comparison is exact and case-sensitive; null or any other value, such as
     * "arg_from_shopping_cart", gives false.
     */
    private fun isFromShoppingCart(from: String?): Boolean {
        return "arg_from_shopping_cart_ecoupon" == from ||
                "arg_from_shopping_cart_gift_coupon_point_exchange" == from ||
                "arg_from_shopping_cart_gift_coupon" == from
    }
}
