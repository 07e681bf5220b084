/*
 * Drives the promotion screens against StubBackend, which is started before each test and stopped
 * after it. open() navigates a route and waits for ContentFragmentHolderActivity; later checks
 * read the screen through the shared AppDriver. The tests cover several paths. The list test
 * checks the order of the names. The tabs test checks reloading after the activity stops mid-load
 * and after the view is recreated, and the sale-page test checks that cells return after view
 * recreation. The last two tests cover tapping a detail row and opening an ended promotion.
 */
package com.torlanix.coupon

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.navigator.route.RouteFactory
import app.route.FragmentRoute
import com.torlanix.AppDriver
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.R
import com.torlanix.module.promotion.ui.list.PromoteTabFragment
import com.torlanix.module.promotion.ui.v1.ShowProductVariantActivity
import com.torlanix.module.promotion.ui.v3.salepagelist.PromoteSalePageListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend
import java.time.Duration
import zc.PromoteListItem

/** The promotion screens, opened by the routes the routing builds for them, over the made-up shop's promotions. */
@RunWith(RobolectricTestRunner::class)
class PromotionScreensTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * JUnit builds a new instance for each test, so every test gets its own driver, created before
     * anything is navigated.
     */
    private val driver = AppDriver()

    @Before
    fun setUp() {
        startBackend(app)
    }

    @After
    fun tearDown() = StubBackend.stop()

    /**
     * Every test opens its screen through this helper, which fails the test if the holder activity
     * is not current within 5000 ms.
     */
    private fun open(route: app.route.Route) {
        route.navigate(app)
        assertTrue(driver.runUntilActivity(ContentFragmentHolderActivity::class.java, 5000))
    }

    @Test
    fun promotionListShowsTheBackendsTabsAndTheRunningPromotionsNewestFirst() {
        open(RouteFactory.createPromotionListRoute())
        assertTrue(driver.runUntil({ driver.texts().contains("Buy any 2 teas, 10% off") }, 10000))
        val texts = driver.texts()
        // The tab labels are accepted either all in capitals or in the case given.
        assertTrue(texts.containsAll(listOf("NEWEST", "ENDING SOON", "MEMBERS")) || texts.containsAll(listOf("Newest", "Ending soon", "Members")))
        // The filter keeps only promotion names, in screen order. The Spring prefix is included so
        // that the ended promotion would show up here if it were listed, and the expected list
        // leaves it out.
        val names = texts.filter { it.startsWith("Buy") || it.startsWith("NT$50") || it.startsWith("Members:") || it.startsWith("Spring") }
        assertEquals(listOf("NT$50 off every NT$600 of oolong and barley", "Buy any 2 teas, 10% off",
            "Members: a free tin with orders over NT$1,000"), names)
    }

    @Test
    fun promotionTabsLoadWhenTheUserComesBackAndWhenTheirViewIsMadeAgain() {
        fun tabs() = (driver.current() as FragmentActivity).supportFragmentManager.findFragmentById(R.id.content_frame) as PromoteTabFragment?
        fun showsTabs() = driver.texts().any { it.equals("Members", ignoreCase = true) }
        // The stand-in answers no request while the test holds its request log: the user leaves while the tabs load.
        synchronized(StubBackend.requests) {
            // The route is opened inside the lock, so the tab request is sent but cannot be
            // answered.
            open(FragmentRoute.of(PromoteTabFragment::class.java))
            // A visible progress bar means the load has started and is still waiting.
            assertTrue(driver.runUntil({ tabs()?.progressBar?.visibility == View.VISIBLE }, 5000))
            // The activity is paused and stopped while the load is still pending.
            driver.controller.pause().stop()
            // Six seconds of main-looper time pass with the activity stopped and the request
            // unanswered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        }
        // The lock is released and the activity comes back, and the tabs must now load without a
        // new navigation.
        driver.controller.start().resume()
        assertTrue(driver.runUntil({ showsTabs() }, 10000))

        val manager = (driver.current() as FragmentActivity).supportFragmentManager
        // Detaching and attaching destroys and remakes the fragment's view but keeps the fragment.
        // commitNow runs each step at once.
        manager.beginTransaction().detach(tabs()!!).commitNow()
        manager.beginTransaction().attach(tabs()!!).commitNow()
        assertTrue(driver.runUntil({ showsTabs() }, 10000))
        // Once the tabs show after the view is remade, the progress bar must be gone.
        assertEquals(View.GONE, tabs()!!.progressBar.visibility)
    }

    @Test
    fun salePageListShowsItsCellsAgainWhenItsViewIsMadeAgain() {
        open(FragmentRoute.of(PromoteSalePageListFragment::class.java))
        val manager = (driver.current() as FragmentActivity).supportFragmentManager
        assertTrue(driver.runUntil({ manager.findFragmentById(R.id.content_frame)?.isResumed == true }, 5000))
        val list = manager.findFragmentById(R.id.content_frame) as PromoteSalePageListFragment
        // The item is added straight to the fragment's list without the backend, so the test
        // checks only redisplay.
        list.items.add(PromoteListItem("Promotion products", 2))
        list.adapter.notifyDataSetChanged()
        assertTrue(driver.runUntil({ driver.texts().contains("Promotion products") }, 5000))
        // After the view is remade, the item still held in items must be shown again.
        manager.beginTransaction().detach(list).commitNow()
        manager.beginTransaction().attach(list).commitNow()
        assertTrue(driver.runUntil({ driver.texts().contains("Promotion products") }, 5000))
    }

    @Test
    fun promotionDetailShowsItsSalePagesAndATapOpensTheVariants() {
        // Opens promotion 601.
        open(RouteFactory.createPromotionRoute(601, false))
        assertTrue(driver.runUntil({ driver.texts().contains("Jasmine pearls") }, 10000))
        assertTrue(driver.texts().containsAll(listOf("Buy any 2 teas, 10% off", "Percent off", "Promotion products",
            "Harbor breakfast blend")))
        val list = (driver.current() as FragmentActivity).findViewById<RecyclerView>(R.id.promotion_list)
        // The count is five: a header, a title and three sale pages.
        assertEquals("header, title and the three sale pages", 5, list.adapter!!.itemCount)
        // Position 2 is the first sale page, after the header and the title, and its id is 301.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(ShowProductVariantActivity::class.java.name, next.component!!.className)
        // The sale page id is sent as a String extra, not a number.
        assertEquals("301", next.getStringExtra("salePageId"))
    }

    @Test
    fun endedPromotionShowsNoDetail() {
        open(RouteFactory.createPromotionRoute(603, false))
        // The wait's result is not asserted; it only lets the request for 603 reach StubBackend.
        driver.runUntil({ StubBackend.requests.any { it.contains("promotionId=603") } }, 10000)
        // A condition that never holds makes this a plain 500 ms wait, so the response to 603 is
        // handled.
        driver.runUntil({ false }, 500)
        val list = (driver.current() as FragmentActivity).findViewById<RecyclerView>(R.id.promotion_list)
        // A list with no adapter counts the same as an empty one.
        assertEquals(0, list.adapter?.itemCount ?: 0)
        assertFalse(driver.texts().contains("Spring sale: 15% off the whole shop"))
        // The list stays visible while it is empty.
        assertEquals(View.VISIBLE, list.visibility)
    }
}
