/*
 * Opens the reward screens through the navigator functions, against StubBackend, after storing
 * member-1 under the auth cookie key so the app acts as signed in. The first test waits until both
 * the barcode and the member code are visible, then checks the barcode text, the gift name and the
 * member's details. The second test lists the activity and its gifts on a fixed screen size. It
 * then taps a gift and the store link, checking each destination the nested NavHostFragment
 * reaches and the arguments it carries there.
 */
package com.torlanix.coupon

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.navigator.openRewardLocation
import app.navigator.openRewardPointPage
import app.reward.RewardPointFragment
import androidx.navigation.fragment.NavHostFragment
import com.torlanix.AppDriver
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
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
        // commit writes synchronously, so the sign-in value is stored before the screen opens.
        app.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).edit()
            .putString("com.torlanix.cookie.auth", "member-1").commit()
        // The barcode value and the gift name passed here are the texts the checks below expect.
        openRewardLocation(app, 7, "A tin of jasmine pearls", "//127.0.0.1/pictures/E8DDB5.png", "RW000123", "code_128", 3)

        val driver = AppDriver()
        assertTrue(driver.runUntilActivity(ContentFragmentHolderActivity::class.java, 5000))
        val root = (driver.current() as FragmentActivity).findViewById<View>(R.id.content_frame)
        fun text(id: Int) = root.findViewById<TextView>(id).text.toString()
        // Waits until both parts are visible: the barcode and the member data from StubBackend.
        assertTrue(driver.runUntil({
            root.findViewById<View>(R.id.barcode_layout).visibility == View.VISIBLE &&
                root.findViewById<View>(R.id.member_code).visibility == View.VISIBLE
        }, 10000))
        assertEquals("RW000123", text(R.id.barcode_text))
        assertEquals("A tin of jasmine pearls", text(R.id.gift_name_text))
        // Only the prefix of the member code is checked.
        assertTrue(text(R.id.member_code).startsWith("HL"))
        // The phone number is the one StubBackend returns for the signed-in member.
        assertEquals("0912-345-678", text(R.id.member_cell_phone))
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-mdpi")
    fun rewardPointTabShowsTheActivityAndItsGiftsAndItsLinksNavigate() {
        startBackend(app)
        app.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).edit()
            .putString("com.torlanix.cookie.auth", "member-1").commit()
        // The 3 matches the activity id that the gift destination later receives.
        openRewardPointPage(0, 3).navigate(app)

        val driver = AppDriver()
        assertTrue(driver.runUntilActivity(ContentFragmentHolderActivity::class.java, 5000))
        assertTrue(driver.runUntil({ driver.texts().contains("A Harbor Lane tea tumbler") }, 10000))
        assertTrue(driver.texts().containsAll(listOf("Autumn tea points", "Collect points: 2026/09/01~2030/11/30",
            "A tin of jasmine pearls", "500 points", "1200 points", "Not enough points", "Store locations")))
        // Exactly one gift shows Not enough points.
        assertEquals(1, driver.texts().count { it == "Not enough points" })

        val activity = driver.current() as FragmentActivity
        // single() fails unless exactly one RewardPointFragment is attached.
        val host = activity.supportFragmentManager.fragments.filterIsInstance<RewardPointFragment>().single()
        // The reward pages live in a NavHostFragment nested in RewardPointFragment's child
        // fragments, so navigation is read from its controller.
        val nav = (host.childFragmentManager.findFragmentById(R.id.reward_point_nav_host) as NavHostFragment).navController
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case.
        fun find(text: String) = ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
        // Waits for the text, clicks its nearest clickable view, waits for the destination and
        // returns the arguments of its back-stack entry.
        fun tap(text: String, destination: Int): Bundle {
            assertTrue(driver.runUntil({ find(text).isNotEmpty() }, 5000))
            // The walk starts with the matched view itself and follows parents while they are
            // Views; first throws if none is clickable.
            generateSequence(find(text).first()) { it.parent as? View }.first { it.isClickable }.performClick()
            assertTrue(driver.runUntil({ nav.currentDestination?.id == destination }, 5000))
            return nav.getBackStackEntry(destination).arguments!!
        }
        val gift = tap("A tin of jasmine pearls", R.id.rewardGiftDetailGift)
        assertEquals(7, gift.getInt("reward.location.activity.gift.id"))
        assertEquals(3, gift.getInt("reward.location.activity.id"))
        assertEquals("RW000123", gift.getString("reward.location.barcode"))
        // The gift destination takes the store id as a Long under rewardStoreId, while the store
        // destination takes it as an Int under storeId.
        assertEquals(101L, gift.getLong("rewardStoreId"))
        // Returns to the activity page so the store link can be tapped from there.
        nav.popBackStack()
        val store = tap("Store locations", R.id.memberRewardLocationActivityGift)
        assertEquals(101, store.getInt("storeId"))
        assertEquals("2026/09/15~2030/12/31", store.getString("exchangeDate"))
    }
}
