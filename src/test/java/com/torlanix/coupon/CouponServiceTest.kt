/*
 * Exercises the coupon calls of the API client against StubBackend, which is started before each
 * test and stopped after it. The single test takes coupon 501 for member guid-1 and reads its
 * detail using the slaveId that the take returned. It then lists the member's coupons and takes
 * the same coupon again. The order matters: the second take reports API0002 only because the first
 * call already stored the member's copy.
 */
package com.torlanix.coupon

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.torlanix.R
import com.torlanix.retrofit.TorlaNixApiClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.StubBackend

/** The coupon calls of ECouponServiceKt, through the API client the application builds at its start. */
@RunWith(RobolectricTestRunner::class)
class CouponServiceTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // startBackend can wait up to 120 seconds for another test on the machine to free the
        // port.
        startBackend(app)
    }

    @After
    fun tearDown() = StubBackend.stop()

    @Test
    fun takingACouponGivesTheMemberItsOwnCopyOnce() = runBlocking {
        val service = TorlaNixApiClient.eCouponService
        val taken = service.setMemberECouponByECouponId(501, "guid-1", 1, "ECoupon").body()!!
        assertEquals("API0001", taken.returnCode)
        // The slaveId identifies this member's copy, and the detail call below needs it.
        val slaveId = taken.data!!.slaveId!!

        val detail = service.getECouponDetail(501, slaveId, 1).body()!!.data!!
        assertEquals("Taken", detail.status)
        assertEquals("NT$100 off orders over NT$1,000", detail.coupon!!.displayText)
        // The member's list holds exactly the one coupon just taken.
        assertEquals(listOf(501L), service.getMemberCouponList(
            com.torlanix.data.model.ecoupon.v2.MemberCouponRequest(2, "guid-1", "ECoupon", 0, 10)
        ).body()!!.data!!.list!!.map { it.couponId })

        val again = service.setMemberECouponByECouponId(501, "guid-1", 1, "ECoupon").body()!!
        // A repeated take for the same member and coupon is refused with API0002.
        assertEquals("API0002", again.returnCode)
    }
}
