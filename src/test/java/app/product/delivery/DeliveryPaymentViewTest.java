/*
 * A Robolectric test of DeliveryPaymentView inside a ProductPageActivity, with a sale page parsed
 * from JSON and the shop's display settings fetched from the backend. It checks the visible row
 * texts in order after the first attach, and again after a detach and a re-attach, which must
 * rebuild the rows and not duplicate them.
 */
package app.product.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.torlanix.AppDriver;
import com.torlanix.R;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.product.ProductPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.log.PlayServicesChecker;
import stubs.backend.StubBackend;

import static com.torlanix.coupon.BackendKt.startBackend;

/** The product page's pay and shipping rows with the shop's display settings from the backend. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryPaymentViewTest {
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
     * Unlike AppDriver's collect, this checks only a TextView's own visibility, keeps empty texts
     * and descends into hidden groups. An empty or stray row therefore changes the list.
     */
    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void showsTheSalePagesPayAndShippingRowsWithTheRunningPromotionsOnceOnEachAttach() {
        // setup brings the host through create, start and resume, so the view can be attached to a
        // live window.
        ProductPageActivity host = Robolectric.buildActivity(ProductPageActivity.class).setup().get();
        DeliveryPaymentView view = new DeliveryPaymentView(host);
        // salePage is set before attaching, so the first load sees three pay types, one
        // installment plan and two shipping types.
        view.salePage = new Gson().fromJson("{\"StatusDef\":\"Normal\","
                + "\"PayProfileTypeDefList\":[\"CreditCardInstallment\",\"CreditCardOnce\",\"LinePay\"],"
                + "\"InstallmentList\":[{\"DisplayName\":\"3 installments\",\"BankList\":[\"Cathay\",\"Fubon\"],\"HasInterest\":false}],"
                + "\"ShippingTypeList\":[{\"ShippingProfileTypeDef\":\"Home\",\"Id\":12,\"DisplayString\":\"Home delivery\"},"
                + "{\"ShippingProfileTypeDef\":\"SevenEleven\",\"Id\":13,\"DisplayString\":\"7-Eleven pickup\"}]}", SalePageWrapper.class);
        ViewGroup content = host.findViewById(android.R.id.content);
        content.addView(view);
        // The progress bar turns GONE once the settings have arrived and the rows are built.
        assertTrue(driver.runUntil(() -> view.progressBar.getVisibility() == View.GONE, 20000));

        // The installment plan yields its name, bank count and 0% rate, and the two credit-card
        // pay types are shown as one Credit card row. Home delivery carries the free-shipping note
        // after two spaces.
        List<String> rows = Arrays.asList("Payment", "3 installments", "2 banks", "0%", "Up to 12 interest-free installments",
                "Credit card", "LINE Pay", "Delivery", "Home delivery  Free over $1,000", "7-Eleven pickup");
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        // assertEquals on lists checks the order and the count as well as the texts.
        assertEquals(rows, texts);

        // Detached and attached again, as in a scrolling list: the settings arrive again.
        View firstRow = view.paymentDeliveryLayout.getChildAt(0);
        int count = view.paymentDeliveryLayout.getChildCount();
        content.removeView(view);
        content.addView(view);
        // A rebuild either replaces the first row or adds rows, and either one ends the wait.
        assertTrue(driver.runUntil(() -> view.paymentDeliveryLayout.getChildAt(0) != firstRow
                || view.paymentDeliveryLayout.getChildCount() > count, 20000));
        texts.clear();
        collect(view, texts);
        // The same list as before shows that the old rows were removed and not left beside the new
        // ones.
        assertEquals(rows, texts);
    }
}
