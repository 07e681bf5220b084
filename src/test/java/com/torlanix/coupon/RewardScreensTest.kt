package com.torlanix.coupon

import android.app.Application
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.navigator.openRewardLocation
import com.torlanix.AppDriver
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.StubBackend

/** The reward screens, opened the way Navigator opens them. */
@RunWith(RobolectricTestRunner::class)
class RewardScreensTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = StubBackend.stop()

    @Test
    fun locationRewardShowsTheGiftsBarcodeAndTheSignedInMember() {
        startBackend(app)
        app.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).edit()
            .putString("com.torlanix.cookie.auth", "member-1").commit()
        openRewardLocation(app, 7, "A tin of jasmine pearls", "//127.0.0.1/pictures/E8DDB5.png", "RW000123", "code_128", 3)

        val driver = AppDriver()
        assertTrue(driver.runUntilActivity(ContentFragmentHolderActivity::class.java, 5000))
        val root = (driver.current() as FragmentActivity).findViewById<View>(R.id.content_frame)
        fun text(id: Int) = root.findViewById<TextView>(id).text.toString()
        assertTrue(driver.runUntil({
            root.findViewById<View>(R.id.barcode_layout).visibility == View.VISIBLE &&
                root.findViewById<View>(R.id.member_code).visibility == View.VISIBLE
        }, 10000))
        assertEquals("RW000123", text(R.id.barcode_text))
        assertEquals("A tin of jasmine pearls", text(R.id.gift_name_text))
        assertTrue(text(R.id.member_code).startsWith("HL"))
        assertEquals("0912-345-678", text(R.id.member_cell_phone))
    }
}
