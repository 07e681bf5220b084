/*
 * Tests parts of the product page under Robolectric, each hosted in a ProductPageActivity. setUp
 * starts the stub backend and prepares the device before every test, and tearDown stops the
 * backend and clears PlayServicesChecker.override. The picture test opens the large-picture pager
 * through Navigator, starts the intent it produced, and reads the page counter and the result on
 * back. The bottom-button tests bind a sale page from salePage, which differs only by status, and
 * then check the cart button, the backend request log or the dialog that binding shows.
 */
package com.torlanix.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.torlanix.AppDriver;
import com.torlanix.R;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import androidx.appcompat.app.AlertDialog;
import app.core.log.PlayServicesChecker;
import app.navigator.Navigator;
import stubs.backend.StubBackend;

import static com.torlanix.coupon.BackendKt.startBackend;
import truba.touchgallery.NineyiGalleryViewPager;

/** The large-picture pager opened by Navigator, and the product page's bottom button by sale-page status. */
@RunWith(RobolectricTestRunner.class)
public class ProductPartsTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        startBackend(app);
        AppDriver.prepareDevice();
    }

    @After
    public void tearDown() {
        StubBackend.stop();
        PlayServicesChecker.override = null;
    }

    /**
     * The sale page id 101 and sku id 1011 are fixed, so a test's outcome depends only on the
     * status string.
     */
    private static SalePageWrapper salePage(String status) {
        SalePageWrapper salePage = new SalePageWrapper("Alishan oolong 150g", "TorlaNix Shop");
        salePage.setSalePageId(101);
        salePage.setSkuId(1011);
        salePage.setStatusDef(status);
        return salePage;
    }

    @Test
    public void largePicturePagerCountsPagesAndReturnsTheIndex() {
        Activity host = Robolectric.buildActivity(ProductPageActivity.class).setup().get();
        // The pictures are served by the stub backend, so the pager loads real images.
        String base = StubBackend.baseUrl() + "pictures/";
        // The third argument starts the pager on index 1 of three, which the getCurrentItem check
        // below confirms.
        Navigator.openLargePicture(host, new ArrayList<>(Arrays.asList(base + "C8A165.png", base + "6B8E23.png", base + "8B4513.png")), 1, null, 7);
        // Navigator only asks the host to start the pager for a result, so the test takes that
        // intent and starts it itself through the driver.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        Activity pager = driver.start(intent);
        TextView counter = pager.findViewById(R.id.page_text);
        NineyiGalleryViewPager viewPager = pager.findViewById(R.id.large_picture_pager);
        assertEquals(1, viewPager.getCurrentItem());
        // This waits up to 20 s until the first page view has a drawable, that is, until a picture
        // has loaded.
        assertTrue(driver.runUntil(() -> viewPager.getChildCount() > 0
                && ((ImageView) viewPager.getChildAt(0)).getDrawable() != null, 20000));

        viewPager.setCurrentItem(2);
        // The counter is 1-based: item 2 of three pictures reads "3/3".
        assertEquals("3/3", counter.getText().toString());
        pager.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(pager).getResultCode());
        // The result carries the 0-based index, so it is 2 for the page shown as "3/3".
        assertEquals(2, shadowOf(pager).getResultIntent().getIntExtra("resultExtraPageIndex", -1));
    }

    @Test
    public void bottomButtonOfASoldOutSalePageCannotAdd() {
        ProductPageActivity host = Robolectric.buildActivity(ProductPageActivity.class).setup().get();
        ProductPageBottomButton bottom = new ProductPageBottomButton(host, null);
        bottom.bindSalePage(salePage("SoldOut"), host);
        assertFalse(bottom.cartButton.button.isEnabled());
        assertEquals("Sold out", bottom.cartButton.button.getText().toString());
        // The bound sale page is kept on the inner bottomButton, and its status stays as given.
        assertEquals("SoldOut", bottom.bottomButton.salePage.getStatusDef());
    }

    @Test
    public void bottomButtonOfANormalSalePageAddsItToTheCart() {
        ProductPageActivity host = Robolectric.buildActivity(ProductPageActivity.class).setup().get();
        ProductPageBottomButton bottom = new ProductPageBottomButton(host, null);
        boolean[] finished = {false};
        // The listener is set before binding, and a one-element array is used because the lambda
        // can only capture an effectively final variable.
        bottom.cartButton.listener = () -> finished[0] = true;
        bottom.bindSalePage(salePage("Normal"), host);
        assertEquals("Add to cart", bottom.cartButton.button.getText().toString());
        bottom.cartButton.button.performClick();
        // Adding to the cart completes asynchronously against the backend, so the test waits up to
        // 20 s for the listener.
        assertTrue(driver.runUntil(() -> finished[0], 20000));
        assertFalse(bottom.cartButton.progressDialog.isShowing());
        // Each logged request starts with the method and path and ends with the status, so this
        // matches a successful cart post.
        assertTrue(StubBackend.requests.stream().anyMatch(r -> r.startsWith("POST /webapi/shoppingcart/send") && r.endsWith("200")));
    }

    @Test
    public void closedSalePageClosesTheProductPageOnceConfirmed() {
        ProductPageActivity host = Robolectric.buildActivity(ProductPageActivity.class).setup().get();
        new ProductPageBottomButton(host, null).bindSalePage(salePage("IsClosed"), host);
        // Binding a closed sale page shows the confirmation dialog right away, with no further
        // action.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper is idled so that the work posted by the button click runs before the finish
        // check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(host.isFinishing());
    }
}
