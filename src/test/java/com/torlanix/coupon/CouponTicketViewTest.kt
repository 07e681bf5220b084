/*
 * Tests CouponTicketView on its own, with a fresh CountdownManager for each test and CouponInfo
 * built by info(). Time advances in two ways: onTick is called directly with a chosen time, and
 * tickFor idles the main looper so the manager's scheduled ticks run. Before idling, a test
 * overwrites the date text. New countdown text afterwards proves a tick happened, and unchanged
 * text proves none did. The states test reuses one ticket across three setup calls, so each setup
 * must also undo the visibility the previous one set.
 */
package com.torlanix.coupon

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import com.torlanix.R
import com.torlanix.module.coupon.ui.view.ticket.ButtonStyle
import com.torlanix.module.coupon.ui.view.ticket.CountdownType
import com.torlanix.module.coupon.ui.view.ticket.CouponTicketView
import com.torlanix.module.coupon.ui.view.ticket.CouponType
import com.torlanix.module.coupon.ui.view.ticket.TextStyle
import countdown.CountdownManager
import couponinfo.ButtonInfo
import couponinfo.CouponInfo
import couponinfo.DateTimeInfo
import couponinfo.TextInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date

/** The coupon ticket: its countdown to the coupon's end, and how its states show. */
@RunWith(RobolectricTestRunner::class)
class CouponTicketViewTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Assigned in setUp before each test, together with the two child views below.
     */
    private lateinit var ticket: CouponTicketView
    private lateinit var dateTime: TextView
    private lateinit var button: TextView

    @Before
    fun setUp() {
        // Each test gets a new CountdownManager instance, set on the ticket before any setup call.
        ticket = CouponTicketView(app).apply { setCountdownManager(CountdownManager()) }
        dateTime = ticket.findViewById(R.id.coupon_datetime)
        button = ticket.findViewById(R.id.coupon_button)
    }

    /**
     * Every text field is fixed. Only the end time, the text style and the button style vary. A
     * null time gives a DateTimeInfo without an end, and the states test expects the date view to
     * be GONE in that case.
     */
    private fun info(time: Long?, textStyle: TextStyle = TextStyle.Normal, button: ButtonStyle = ButtonStyle.Solid) = CouponInfo(
        TextInfo(textStyle, CouponType.Ticket, "Coupon", "Online", "NT$100", "NT$100 off", null, null,
            DateTimeInfo(time, CountdownType.Use), null),
        ButtonInfo(button, "Take")
    )

    /**
     * Advances the paused main looper's clock by the given seconds and runs every task that falls
     * due in that span.
     */
    private fun tickFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun ticketCountsDownToTheEndOfItsLastDayAndThenStops() {
        // 3,600,500 ms is one hour plus half a second. Whole seconds left are 3600, which reads 01
        // : 00 : 00, and the margin keeps the value above one hour even if a few milliseconds pass
        // before setup.
        val end = System.currentTimeMillis() + 3_600_500
        ticket.setup(info(end))
        assertEquals("Use within 01 : 00 : 00", dateTime.text.toString())
        assertEquals(ContextCompat.getColor(app, R.color.cms_color_regularRed), dateTime.currentTextColor)

        // onTick takes the current time: 65,000 ms before the end leaves 65 s, which shows as 00 :
        // 01 : 05.
        ticket.onTick(end - 65_000)
        assertEquals("Use within 00 : 01 : 05", dateTime.text.toString())
        dateTime.text = ""
        // The manager's own clock redraws the blanked text from real time, so only the format is
        // checked.
        tickFor(1)
        assertTrue("the manager's clock ticks it", dateTime.text.matches(Regex("Use within \\d\\d : \\d\\d : \\d\\d")))

        // A time past the end shows zeros, never a negative count.
        ticket.onTick(end + 1)
        assertEquals("Use within 00 : 00 : 00", dateTime.text.toString())
        dateTime.text = "ended"
        // Two more seconds leave the marker text untouched, so the countdown stopped at the end.
        tickFor(2)
        assertEquals("no ticks after the end", "ended", dateTime.text.toString())
    }

    @Test
    fun ticketFurtherThanADayAwayShowsItsEndDate() {
        // Three days ahead is beyond one day, so the ticket shows an end date in yyyy/MM/dd
        // instead of a countdown.
        val end = System.currentTimeMillis() + 3 * 24 * 3_600_000L
        ticket.setup(info(end))
        assertEquals("Use by " + SimpleDateFormat("yyyy/MM/dd").format(Date(end)), dateTime.text.toString())
        assertEquals(ContextCompat.getColor(app, R.color.cms_color_black_40), dateTime.currentTextColor)
        dateTime.text = ""
        tickFor(2)
        // The blank text stays blank, so a date display schedules no ticks.
        assertEquals("", dateTime.text.toString())
    }

    @Test
    fun ticketStatesSetItsButtonAndColours() {
        // With a disabled text style and a disabled solid button, the button stays visible but not
        // clickable and the title turns grey.
        ticket.setup(info(null, TextStyle.Disable, ButtonStyle.SolidDisable))
        assertFalse(button.isEnabled)
        assertEquals(View.VISIBLE, button.visibility)
        assertEquals(View.GONE, dateTime.visibility)
        val grey = ContextCompat.getColor(app, R.color.cms_color_black_40)
        assertEquals(grey, ticket.findViewById<TextView>(R.id.coupon_title).currentTextColor)

        // ActionHint hides the button and moves its label into coupon_action_text.
        ticket.setup(info(null, button = ButtonStyle.ActionHint))
        assertEquals(View.GONE, button.visibility)
        assertEquals("Take", ticket.findViewById<TextView>(R.id.coupon_action_text).text.toString())

        ticket.setup(info(null, button = ButtonStyle.Gone))
        // The Gone style gives INVISIBLE, not GONE, so the button still takes its space in the
        // layout.
        assertEquals(View.INVISIBLE, button.visibility)
    }
}
