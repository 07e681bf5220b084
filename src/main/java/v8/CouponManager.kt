/*
 * Fetches the first page of the member's coupons of one type, up to PAGE_SIZE of them, as a
 * Flowable that emits one response.
 */
package v8

import app.core.base.config.AppConfig
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.data.model.ecoupon.v2.MemberCouponRequest
import com.torlanix.data.model.ecoupon.v2.MemberCouponResponse
import com.torlanix.retrofit.TorlaNixApiClient
import app.shared.util.helper.AppHelper
import io.reactivex.Flowable
import kotlinx.coroutines.runBlocking

/** The member's coupons of a type, from the backend (ECouponServiceKt), answered on the main thread. */
class CouponManager(private val guid: () -> String) {
    fun getMemberCoupons(type: CouponType): Flowable<MemberCouponResponse> = AppHelper.applySchedulers(
        Flowable.fromCallable {
            // runBlocking runs the suspending service call on the thread the callable runs on. A
            // null body fails the Flowable with IllegalStateException instead of emitting.
            runBlocking {
                TorlaNixApiClient.eCouponService.getMemberCouponList(
                    MemberCouponRequest(AppConfig.shopId, guid(), type.name, 0, PAGE_SIZE)
                ).body() ?: throw IllegalStateException("no answer")
            }
        })

    companion object {
        const val PAGE_SIZE = 50
    }
}
