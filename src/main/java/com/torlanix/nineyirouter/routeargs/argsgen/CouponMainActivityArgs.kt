package com.torlanix.nineyirouter.routeargs.argsgen

import android.os.Bundle

/** CouponMainActivity's extras: the tab to open and the kind of coupons (AddToCartSource.toCouponMain). */
data class CouponMainActivityArgs(val tab: String?, val promotionType: String?) {
    /**
     * Either value is null when its key is absent from the bundle.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = CouponMainActivityArgs(bundle.getString("tab"), bundle.getString("promotionType"))
    }
}
