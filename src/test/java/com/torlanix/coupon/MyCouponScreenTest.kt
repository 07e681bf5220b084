/*
 * Shows the member's ECoupon tickets after the member has taken one. The test starts StubBackend,
 * stores guid-7 as the app's guid in shared preferences and takes coupon 501 through the API. Only
 * then does it open MyCouponFragment, so the screen's first load already includes the taken
 * coupon. It passes once the count, the coupon text, the price and the Use label all appear.
 */
package com.torlanix.coupon

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.route.FragmentRoute
import com.torlanix.AppDriver
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.module.coupon.ui.my.MyCouponFragment
import com.torlanix.retrofit.TorlaNixApiClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.StubBackend

/** The member's coupons of a type, as tickets, after the member has taken one. */
@RunWith(RobolectricTestRunner::class)
class MyCouponScreenTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Stops StubBackend even when the test fails after starting it.
     */
    @After
    fun tearDown() = StubBackend.stop()

    @Test
    fun myCouponsShowTheCouponTheMemberTook() {
        startBackend(app)
        // commit writes synchronously, so the guid is stored before the take call and before the
        // screen reads it.
        app.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).edit()
            .putString("com.torlanix.app.guid", "guid-7").commit()
        // The response is ignored here; CouponServiceTest checks what this call returns.
        runBlocking { TorlaNixApiClient.eCouponService.setMemberECouponByECouponId(501, "guid-7", 1, "ECoupon") }

        FragmentRoute.of(MyCouponFragment::class.java).also {
            // The coupon type is passed as a Serializable enum under the key the fragment reads.
            it.bundle = Bundle().apply { putSerializable("com.torlanix.module.coupon.ui.my.coupon.type", CouponType.ECoupon) }
        }.navigate(app)
        val driver = AppDriver()
        assertTrue(driver.runUntilActivity(ContentFragmentHolderActivity::class.java, 5000))
        assertTrue(driver.runUntil({
            // Allows 10000 ms because the list comes over the network from StubBackend.
            driver.texts().containsAll(listOf("Your coupons: 1", "NT$100 off orders over NT$1,000", "NT$100", "Use"))
        }, 10000))
    }
}
