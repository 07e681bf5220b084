package com.torlanix.module.coupon.ui.my

import com.torlanix.data.model.ecoupon.v2.CouponType
import diagnostics.ErrorReporter
import io.reactivex.disposables.CompositeDisposable
import k9.CouponMainView
import v8.CouponHelper
import v8.CouponManager

/** Loads the member's coupons of the type into the view each time the screen comes back. */
class HeaderPresenter(
    private val couponManager: CouponManager,
    private val view: CouponMainView,
    @JvmField val disposables: CompositeDisposable,
    private val type: CouponType,
    private val couponHelper: CouponHelper
) {
    fun onResume() {
        // Every resume adds another subscription, which ends only when the owner disposes
        // disposables. Missing data shows an empty list with a total of 0. Errors are only
        // reported.
        disposables.add(couponManager.getMemberCoupons(type).subscribe({ response ->
            view.showCoupons(response.data?.list.orEmpty(), response.data?.totalCount ?: 0)
        }, { ErrorReporter.report(it) }))
    }
}
