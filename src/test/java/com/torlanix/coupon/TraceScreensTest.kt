/*
 * Shows the signed-in member's trace list from StubBackend and removes one entry. After the three
 * titles appear in the backend's order, the test calls the adapter's swipe listener for the second
 * row directly instead of making a gesture. It then waits for StubBackend to log a delete request
 * for sale page 401, checks that two rows remain and checks that the logged delete was answered
 * with 200.
 */
package com.torlanix.coupon

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.route.FragmentRoute
import com.torlanix.AppDriver
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.R
import com.torlanix.trace.TraceSalePageListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.StubBackend

/** The member's trace list (wish list) from the backend, and removing one by swiping it away. */
@RunWith(RobolectricTestRunner::class)
class TraceScreensTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = StubBackend.stop()

    @Test
    fun traceListShowsTheMembersSalePagesAndASwipeRemovesOne() {
        startBackend(app)
        // commit writes synchronously, so the sign-in value is stored before the list loads.
        app.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).edit()
            .putString("com.torlanix.cookie.auth", "member-1").commit()
        FragmentRoute.of(TraceSalePageListFragment::class.java).navigate(app)
        val driver = AppDriver()
        assertTrue(driver.runUntilActivity(ContentFragmentHolderActivity::class.java, 5000))
        // Waits for the last of the three titles, so the whole list is shown before the order is
        // checked.
        assertTrue(driver.runUntil({ driver.texts().contains("Harbor breakfast blend") }, 10000))
        // Filtering the screen texts keeps their display order, which must match the backend's
        // order.
        assertEquals(listOf("Jasmine pearls", "Osmanthus green tea", "Harbor breakfast blend"),
            driver.texts().filter { it in setOf("Jasmine pearls", "Osmanthus green tea", "Harbor breakfast blend") })

        val fragment = (driver.current() as FragmentActivity).supportFragmentManager
            .findFragmentById(R.id.content_frame) as TraceSalePageListFragment
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.trace_recyclerview)
        // Position 1 is the second row; the request check below ties it to sale page 401.
        fragment.mAdapter.listener.onItemSwiped(list.findViewHolderForAdapterPosition(1), 1)
        // The request log is matched on its method and path prefix and on the sale page id.
        assertTrue(driver.runUntil({ StubBackend.requests.any { it.startsWith("POST /webapi/trace/delete") && it.contains("salePageId=401") } }, 10000))
        // By the time the delete request is logged, the adapter has dropped the row, leaving two.
        assertEquals(2, fragment.mAdapter.itemCount)
        // The log line for the delete ends with its status, and the test expects 200.
        assertTrue(StubBackend.requests.last { it.contains("/webapi/trace/delete") }.endsWith("-> 200"))
    }
}
