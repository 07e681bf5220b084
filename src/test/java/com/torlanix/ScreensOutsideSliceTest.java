/*
 * Opens two screens through AppDriver and checks what they show. ProductPageActivity shows its
 * class name and its extra as "key: value" text, and ShopInformationWebActivity loads its HTML
 * extra into its fragment's WebView.
 */
package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import com.torlanix.product.ProductPageActivity;
import com.torlanix.web.ShopInformationWebActivity;

/** The screens outside the slice show what they are opened with, through the two bases. */
@RunWith(RobolectricTestRunner.class)
public class ScreensOutsideSliceTest {

    @Test
    public void placeholderShowsItsTitleAndArgumentsAndWebScreenItsPage() {
        Context app = ApplicationProvider.getApplicationContext();
        AppDriver driver = new AppDriver();
        driver.start(new Intent(app, ProductPageActivity.class)
                .putExtra("com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.SalePageId", 7));
        // The texts of the views now on screen, used to find the title and the argument line.
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.contains("ProductPageActivity"));
        assertTrue(texts.toString(), texts.contains("com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.SalePageId: 7"));

        ShopInformationWebActivity web = (ShopInformationWebActivity) driver.start(new Intent(app, ShopInformationWebActivity.class)
                .putExtra("com.torlanix.product.productplus.webviewContent", "<p>Open 9:00-18:00</p>"));
        // The first fragment's root view is the WebView, and its shadow records the data last
        // passed to loadDataWithBaseURL.
        WebView view = (WebView) web.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("<p>Open 9:00-18:00</p>", shadowOf(view).getLastLoadDataWithBaseURL().data);
    }
}
