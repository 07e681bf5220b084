/*
 * Opens the message center, the shop information screen and the language switch through the app's
 * own routes and drives them with AppDriver. The tests check the texts shown, the selected tabs
 * and the intents each tap starts. The referral popup, the scanner overlay and the share menu are
 * built on a bare AppCompatActivity instead. setUp calls startBackend, tearDown stops StubBackend,
 * and one test starts StubBackend again on the port from backend_url with an edited shop.json.
 * open navigates a route, waits for ContentFragmentHolderActivity and then for a text, and on
 * failure reports the texts that were on screen.
 */
package com.torlanix.notify

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.core.MenuResources
import app.core.TorlaNixApp
import app.core.base.util.LanguageSettings
import app.core.base.menu.share.ShareActionListener
import app.navigator.notifyTab
import app.route.FragmentRoute
import app.url.UrlResolver
import com.torlanix.AppDriver
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.R
import com.torlanix.base.menu.searchview.ShareMenuItem
import com.torlanix.base.menu.shareview.ShareActionProvider
import com.torlanix.coupon.startBackend
import com.torlanix.data.model.NotifyMessage
import com.torlanix.product.ProductPageActivity
import com.torlanix.referee.EmployeeReferralCodePopup
import com.torlanix.scan.ScannerOverlayView
import com.torlanix.switchlang.SwitchLangFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import shop.introduction.ShopInformationFragment
import shop.introduction.ShopIntroFragment
import shop.introduction.ShoppingNoticeFragment
import app.core.base.config.AppConfig
import android.webkit.WebView
import stubs.backend.StubBackend
import java.nio.file.Files
import java.nio.file.Paths

/** The message center, shop information, language switch, referral popup, scanner overlay and share menu, as the app opens them. */
@RunWith(RobolectricTestRunner::class)
class MessageCenterAndShopScreensTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * JUnit makes a new instance for each test, so each test gets its own driver.
     */
    private val driver = AppDriver()

    @Before
    fun setUp() = startBackend(app)

    @After
    fun tearDown() = StubBackend.stop()

    /**
     * Casts the driver's current activity, and throws if it is not a FragmentActivity.
     */
    private fun activity() = driver.current() as FragmentActivity

    private fun open(route: app.route.Route, text: String) {
        route.navigate(app)
        assertTrue(driver.runUntilActivity(ContentFragmentHolderActivity::class.java, 5000))
        // The texts on screen become the failure message, so a failed wait shows what was there
        // instead.
        assertTrue(driver.texts().toString(), driver.runUntil({ driver.texts().contains(text) }, 10000))
    }

    @Test
    fun messageCenterShowsTheMessagesOfTheFeedAndATapOpensItsTarget() {
        // The URL resolver turns a message with this target type into the route that open
        // navigates.
        val link = NotifyMessage().apply { TargetType = "MessageCenter" }
        open((TorlaNixApp.instance.getUrlResolver() as UrlResolver).createActionFromMessage(link), "Jasmine pearls are back")
        val texts = driver.texts()
        assertTrue(texts.containsAll(listOf("Messages", "Announcement", "Breakfast blend tasting")))
        assertFalse("a banner is no message", texts.contains("Summer tea"))
        assertFalse("another member's message", texts.contains("Your points are waiting"))
        // With no tab given, the pager opens on its first page.
        assertEquals(0, activity().findViewById<ViewPager>(R.id.notify_viewpager).currentItem)

        val list = activity().findViewById<RecyclerView>(R.id.notify_recyclerview)
        // A tap on row 0 must start the product page for sale page 302.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(ProductPageActivity::class.java.name, next.component!!.className)
        assertEquals(302, next.getIntExtra("com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.SalePageId", 0))
        // The adapter's first NotifyMessage carries the target code sale_page, which matches the
        // product page the tap opened.
        assertEquals("sale_page", (list.adapter as v4.MultiTypeAdapter<*>).items.filterIsInstance<NotifyMessage>()[0].TargetTypeCode)
    }

    @Test
    fun messageCenterOpensOnTheTabItIsGiven() {
        // The dollar sign is escaped so that Kotlin does not read it as a string template.
        open(notifyTab(NotifyTab.Announcement), "Our Harbor Lane store closes at 6 pm on Sunday. Orders over \$1,000 ship free this week.")
        // The Announcement tab is page index 1.
        assertEquals(1, activity().findViewById<ViewPager>(R.id.notify_viewpager).currentItem)
    }

    @Test
    fun shopInformationBuildsItsThreeTabsAndItsContactsOpen() {
        open(FragmentRoute.of(ShopInformationFragment::class.java), "Customer service")
        assertTrue(driver.texts().containsAll(listOf("Introduction", "Shopping notice", "Supplier: Harbor Lane Tea Co.")))
        assertEquals("Shop information", activity().title)
        assertEquals(View.GONE, activity().findViewById<ProgressBar>(R.id.shop_intro_progress_bar).visibility)
        // Switches to the third tab, index 2. Its contact texts are awaited only after the switch.
        activity().findViewById<ViewPager>(R.id.shop_intro_view_pager).currentItem = 2
        assertTrue(driver.runUntil({ driver.texts().contains("@harborlane") }, 5000))
        val texts = driver.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("0800-123-456", "Ext. 21", "Every day 10:00-22:00")))
        clickText("@harborlane")
        // A tap on the handle must start an activity with exactly this Uri as its data.
        assertEquals(Uri.parse("http://line.naver.jp/ti/p/harborlane"), shadowOf(app).nextStartedActivity.data)
        clickText("0800-123-456")
        val dial = shadowOf(app).nextStartedActivity
        // ACTION_DIAL opens the dialer with the number filled in, with no call permission needed.
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:0800-123-456", dial.dataString)

        // The three tabs are child fragments of the fragment in content_frame.
        val tabs = activity().supportFragmentManager.findFragmentById(R.id.content_frame)!!.childFragmentManager.fragments
        // The official URL is set first, so the link tested below falls under it.
        AppConfig.setOfficialUrl("https://harborlane.example/")
        val notice = tabs.filterIsInstance<ShoppingNoticeFragment>().single()
        // true means the client handles the sale page link itself and starts the product page
        // instead of loading it.
        assertTrue(notice.createWebViewClient().shouldOverrideUrlLoading(WebView(activity()), "https://harborlane.example/v2/official/ref/2/salepage/42"))
        assertEquals(ProductPageActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // Passes a null MotionEvent. A single tap on the summary must start an activity that
        // carries the HTML as an extra.
        ShopIntroFragment.SummaryGestureListener(activity(), "<h3>Harbor</h3>").onSingleTapConfirmed(null)
        assertEquals("<h3>Harbor</h3>", shadowOf(app).nextStartedActivity.getStringExtra("com.torlanix.product.productplus.webviewContent"))
    }

    @Test
    fun shopInformationRefusedEndsTheSpinnerWithTheMessage() {
        val data = Files.createTempFile("shop", ".json")
        // The port comes from the backend_url resource, so this backend starts on the port that
        // URL names.
        val port = Uri.parse(app.getString(R.string.backend_url)).port
        val shopJson = listOf(Paths.get("stubs/backend/shop.json"), Paths.get("../stubs/backend/shop.json")).first { Files.exists(it) }
        // Changing urlKey makes the shop's key no longer belong to its id, and the screen must
        // report this in a toast.
        Files.write(data, String(Files.readAllBytes(shopJson)).replace("\"urlKey\": \"harborlane\"", "\"urlKey\": \"other\"").toByteArray())
        StubBackend.start(port, data)
        FragmentRoute.of(ShopInformationFragment::class.java).navigate(app)
        assertTrue(driver.runUntilActivity(ContentFragmentHolderActivity::class.java, 5000))
        // Waits for any toast. Its text must name the shop id from resources.
        assertTrue(driver.runUntil({ ShadowToast.getTextOfLatestToast() != null }, 10000))
        assertEquals("This shop key does not belong to shop ${app.resources.getInteger(R.integer.shop_id)}", ShadowToast.getTextOfLatestToast())
        // The spinner must be hidden even though the request failed, and no contacts must be
        // shown.
        assertEquals(View.GONE, activity().findViewById<ProgressBar>(R.id.shop_intro_progress_bar).visibility)
        assertFalse(driver.texts().contains("Customer service"))
    }

    @Test
    fun switchLanguageListsTheShopsLanguagesAndSwitchesTheApp() {
        // commit writes synchronously, so both keys are stored before the fragment starts and
        // reads them.
        app.getSharedPreferences(LanguageSettings.PREFS_NAME, 0).edit()
            .putStringSet(LanguageSettings.KEY_SHOP_AVAILABLE_LANGS, setOf("zh-TW", "en-US"))
            .putString(LanguageSettings.KEY_SHOP_DEFAULT_LANG, "zh-TW").commit()
        FragmentRoute.of(SwitchLangFragment::class.java).navigate(app)
        assertTrue(driver.runUntilActivity(ContentFragmentHolderActivity::class.java, 5000))
        assertEquals("Language", activity().title)
        val group = activity().findViewById<RadioGroup>(R.id.switch_lang_radio_group)
        val buttons = (0 until group.childCount).map { group.getChildAt(it) as RadioButton }
        // The buttons must come in this order, each tagged with its language code.
        assertEquals(listOf("en-US", "zh-TW"), buttons.map { it.tag })
        // The default language must be the checked one.
        assertEquals("zh-TW", group.findViewById<RadioButton>(group.checkedRadioButtonId).tag)
        buttons[0].performClick()
        // A click alone switches the app's language, with no confirm step.
        assertEquals("en-US", LanguageSettings.getCurrentLanguage(app))
    }

    @Test
    fun referralPopupShowsTheEmployeeAndItsCodeAndCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val popup = EmployeeReferralCodePopup.newInstance("Amy Lin", "E-107", "REF-HARBOR-107")
        popup.show(activity.supportFragmentManager, "referral")
        // show commits the dialog fragment asynchronously, and idling runs that commit so the
        // binding is ready.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("Employee referral code", popup.binding.title.text.toString())
        assertEquals("Amy Lin", popup.binding.name.text.toString())
        assertEquals("Employee code: E-107", popup.binding.employeeCode.text.toString())
        assertEquals(View.VISIBLE, popup.binding.qrCode.visibility)
        popup.binding.closeBtn.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // After the close tap and another idle, the dialog fragment is removed.
        assertFalse(popup.isAdded)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun scannerOverlayClearsTheActiveAreaAndFramesItsCorners() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val overlay = ScannerOverlayView(activity)
        // EXACTLY specs fix the overlay at 480 by 800, so after layout the active area's size is
        // known.
        overlay.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        overlay.layout(0, 0, 480, 800)
        val area = overlay.findViewById<View>(R.id.camera_active_area)
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        overlay.draw(Canvas(bitmap))
        // The area is centred. For a height h its bottom edge is at (800 + h) / 2, so h = 300
        // gives 550. left is (480 - w) / 2 in the same way.
        val bottom = (800 + area.height) / 2
        val left = (480 - area.width) / 2
        // The centre pixel is fully cleared, while the corner pixel (5, 5), outside the area, has
        // alpha 128.
        assertEquals(0, Color.alpha(bitmap.getPixel(240, 400)))
        assertEquals(128, Color.alpha(bitmap.getPixel(5, 5)))
        assertEquals("the bottom frame lies on the area's bottom edge", Color.WHITE, bitmap.getPixel(left + 10, bottom))
        // The y here is (800 + w) / 2, where the bottom edge would be if the width were also used
        // as the height. That row must show only the dim, so the frame follows the real height.
        assertEquals(128, Color.alpha(bitmap.getPixel(left + 10, (800 - area.width) / 2 + area.width)))
    }

    @Test
    fun shareMenuShowsTheIconAndATapShares() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val toolbar = Toolbar(activity)
        toolbar.inflateMenu(MenuResources.share_menu)
        // ShareMenuItem wraps the inflated menu item and gives access to its action provider, its
        // icon view and the item itself.
        val item = ShareMenuItem(toolbar.menu.findItem(R.id.action_share))
        val provider = item.getActionProvider() as ShareActionProvider
        val icon = item.getIcon() as TextView
        assertEquals(app.getString(R.string.icon_share), icon.text.toString())
        // Compared with a fresh TextView's typeface to show that the icon uses a different font.
        assertTrue("the icon font", icon.typeface != TextView(activity).typeface)
        var shares = 0
        provider.shareListener = ShareActionListener { shares++ }
        // Two taps in a row. The second falls within one second of the first, so only one share is
        // counted.
        item.getMenuItem().actionView!!.performClick()
        item.getMenuItem().actionView!!.performClick()
        assertEquals("a second tap within a second is dropped", 1, shares)
    }

    private fun clickText(text: String) {
        // Searches the view tree depth-first for the first TextView whose text matches exactly.
        // isShown skips views that are hidden or have a hidden ancestor.
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text && view.isShown -> view
            view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // The search starts from the window's decor view, so it covers the pager's child
        // fragments.
        val view = find(activity().window.decorView)
        assertNotNull(text, view)
        view!!.performClick()
    }
}
