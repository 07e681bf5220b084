/*
 * Drives the coupon screens under Robolectric the way the app reaches them. Two tests resolve an
 * input with Router: a coupon link and a NotifyMessage. They start the result from the application
 * context, wait for AppDriver to show the expected activity, and then read that activity's
 * fragment arguments or view model. The third test builds CouponDetailActivity directly from an
 * Intent, finishes it, and reads the result code it left behind. None of these tests starts
 * StubBackend, so they check only the routing outcome, the arguments and the result codes.
 */
package com.torlanix.coupon

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.torlanix.AppDriver
import com.torlanix.R
import com.torlanix.data.model.NotifyMessage
import com.torlanix.module.coupon.ui.CouponMainActivity
import com.torlanix.module.coupon.ui.detail.CouponDetailActivity
import com.torlanix.module.coupon.ui.detail.DetailFragment
import j9.CouponMainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import router.Router

/** The coupon screens, opened the way the routing opens them. */
@RunWith(RobolectricTestRunner::class)
class CouponScreensTest {
    /**
     * The Robolectric application, used as the context both for Router.resolve and for starting
     * what it returns.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun couponLinkOpensTheCouponsDetail() {
        // resolve returns a nullable value, so a link Router cannot resolve fails here with a
        // NullPointerException instead of later as a timeout.
        Router.resolve("https://harborlane.example/coupon/detail/501", app)!!.start(app, null)
        val driver = AppDriver()
        // Fails if CouponDetailActivity has not become the current activity within 5000 ms.
        assertTrue(driver.runUntilActivity(CouponDetailActivity::class.java, 5000))
        // The detail screen is a fragment in content_frame, and the !! fails if the activity left
        // that frame empty.
        val shown = (driver.current() as FragmentActivity).supportFragmentManager.findFragmentById(R.id.content_frame)!!
        assertEquals(DetailFragment::class.java, shown.javaClass)
        // The trailing path segment of the link, 501, becomes the coupon_id argument.
        assertEquals(501L, shown.requireArguments().getLong("coupon_id"))
        // The link names no member copy of the coupon, so slave_id comes out as 0.
        assertEquals(0L, shown.requireArguments().getLong("slave_id"))
        // A link gives the origin arg_from_other, which the last test shows ends with
        // RESULT_CANCELED.
        assertEquals("arg_from_other", shown.requireArguments().getString("from"))
    }

    @Test
    fun couponListMessageOpensTheCouponListOnItsTab() {
        // Only TargetType is set, so the route is chosen from that field alone.
        val message = NotifyMessage().apply { TargetType = "CouponList" }
        Router.resolve(message, app)!!.start(app, null)
        val driver = AppDriver()
        assertTrue(driver.runUntilActivity(CouponMainActivity::class.java, 5000))
        // ViewModelProvider keyed on the activity returns the instance the activity already holds,
        // so its LiveData shows what the route set.
        val model = ViewModelProvider(driver.current() as FragmentActivity).get(CouponMainViewModel::class.java)
        assertEquals("list", model.tab.value)
        assertEquals("Coupon", model.promotionType.value)
    }

    @Test
    fun detailOpenedFromTheCartTellsTheCartToReloadWhenClosed() {
        // Builds the detail activity with the camel-case extras couponId, slaveId and from, takes
        // it through setup to resumed, finishes it and returns the result code that Robolectric
        // recorded.
        fun closed(from: String): Int {
            val intent = Intent(app, CouponDetailActivity::class.java)
                .putExtra("couponId", 501L).putExtra("slaveId", 0L).putExtra("from", from)
            val activity = Robolectric.buildActivity(CouponDetailActivity::class.java, intent).setup().get()
            activity.finish()
            // If the activity never calls setResult, Android reports RESULT_CANCELED, which is
            // what the second case expects.
            return shadowOf(activity).resultCode
        }
        // Only the cart origin returns RESULT_OK, which tells the cart to reload.
        assertEquals(Activity.RESULT_OK, closed("arg_from_shopping_cart_ecoupon"))
        assertEquals(Activity.RESULT_CANCELED, closed("arg_from_other"))
    }
}
