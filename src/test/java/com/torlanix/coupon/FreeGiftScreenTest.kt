/*
 * Opens FreeGiftSalePageListFragment through FragmentRoute with a bundle that already holds two
 * sale pages, so no backend is involved. The test waits for ContentFragmentHolderActivity, then
 * for both titles and the second page's price to appear. It taps the second row and reads the next
 * started activity from the application's shadow, checking that it is the product page for sale
 * page 302.
 */
package com.torlanix.coupon

import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.route.FragmentRoute
import com.torlanix.AppDriver
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.R
import com.torlanix.category.FreeGiftSalePageListFragment
import com.torlanix.data.model.salepage.SalePageShort
import com.torlanix.product.ProductPageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal

/** The free-gift sale-page list: the sale pages it is handed, and a tap (through the event bus) opening one. */
@RunWith(RobolectricTestRunner::class)
class FreeGiftScreenTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun freeGiftListShowsItsSalePagesAndATapOpensTheSalePage() {
        // The pages travel as a parcelable array list, so SalePageShort has to be Parcelable for
        // putParcelableArrayList to accept them.
        val pages = arrayListOf(
            SalePageShort().apply { SalePageId = 301; Title = "Harbor breakfast blend"; Price = BigDecimal(280) },
            SalePageShort().apply { SalePageId = 302; Title = "Jasmine pearls"; Price = BigDecimal(450) })
        FragmentRoute.of(FreeGiftSalePageListFragment::class.java).also {
            it.bundle = Bundle().apply {
                // Both keys must match, character for character, the keys the fragment reads; the
                // test passes a category id of 5 alongside the pages.
                putInt("com.torlanix.category.freegiftsalepalgelistfragment.categoryid", 5)
                putParcelableArrayList("com.torlanix.category.freegiftsalepalgelistfragment.data", pages)
            }
        }.navigate(app)
        val driver = AppDriver()
        assertTrue(driver.runUntilActivity(ContentFragmentHolderActivity::class.java, 5000))
        // The price 450 is checked as it is displayed, NT$450. The first page's price is not
        // checked.
        assertTrue(driver.runUntil({ driver.texts().containsAll(listOf("Harbor breakfast blend", "Jasmine pearls", "NT$450")) }, 5000))

        val list = (driver.current() as FragmentActivity).findViewById<RecyclerView>(R.id.recyclerview)
        // Position 1 is the second page, id 302. findViewHolderForAdapterPosition returns null for
        // a row that has not been laid out, and the !! turns that into a failure.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The intent is read right after performClick, with no looper idling in between.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(ProductPageActivity::class.java.name, next.component!!.className)
        // A missing extra would read as the default 0, not 302.
        assertEquals(302, next.getIntExtra("com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.SalePageId", 0))
    }
}
