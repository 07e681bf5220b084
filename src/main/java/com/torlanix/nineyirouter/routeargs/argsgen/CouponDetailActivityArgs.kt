package com.torlanix.nineyirouter.routeargs.argsgen

import android.os.Bundle

/** CouponDetailActivity's extras: the coupon, the member's copy of it (0 for none) and where it was opened from. */
data class CouponDetailActivityArgs(val couponId: Long, val slaveId: Long, val from: String?) {
    /**
     * A missing key reads as 0 for couponId and slaveId, and as null for from.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            CouponDetailActivityArgs(bundle.getLong("couponId"), bundle.getLong("slaveId"), bundle.getString("from"))
    }
}
