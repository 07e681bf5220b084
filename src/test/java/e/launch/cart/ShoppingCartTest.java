/*
 * Robolectric tests of the cart screens, run against StubBackend, which is started before each
 * test and stopped after it. Each test opens a screen through a RouteFactory route from the
 * application context. It then waits through AppDriver until the expected texts appear. The
 * send-to-cart tests pass their code as the sendToCartCode bundle value of the frontline route.
 */
package e.launch.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.torlanix.AppDriver;
import com.torlanix.R;
import com.torlanix.module.coupon.ui.detail.CouponDetailActivity;
import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.core.base.module.cart.CartActions;
import app.core.log.PlayServicesChecker;
import app.core.utils.AppUtils;
import app.navigator.route.RouteFactory;
import stubs.backend.StubBackend;

import static com.torlanix.coupon.BackendKt.startBackend;

/** The cart module set up by the app's start, the cart route to the member's cart, and send-to-cart's answers. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {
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
        // A static override would otherwise carry into later tests in the same JVM.
        PlayServicesChecker.override = null;
    }

    private void openCartWithCode(String code) {
        Bundle bundle = new Bundle();
        bundle.putString("sendToCartCode", code);
        RouteFactory.createFrontlineRoute(bundle).navigate(ApplicationProvider.getApplicationContext());
    }

    private boolean shows(String text) {
        // Before any activity has started there is no screen, and nothing counts as shown.
        return driver.current() != null && driver.texts().contains(text);
    }

    @Test
    public void cartRouteShowsTheMembersCalculatedCart() {
        // assertSame requires the very instance the module holds to be the one registered as the
        // CartActions service.
        assertSame(ShoppingCartModule.instance.getCartActions(), AppUtils.services.get(CartActions.class));
        RouteFactory.createShoppingCartRoute().navigate(ApplicationProvider.getApplicationContext());
        // 1780 is the sum of the line subtotals checked below, 900 + 880, over 2 + 1 = 3 items.
        assertTrue(driver.runUntil(() -> shows("Total (3 items): 1780"), 20000));
        assertEquals(ShoppingCartActivity.class, driver.current().getClass());
        assertTrue(driver.texts().containsAll(Arrays.asList("Alishan oolong 150g × 2: 900", "Celadon tea cup set × 1: 880")));

        // A coupon's detail opened from the cart hands back RESULT_OK when it closes: the cart loads again.
        long loads = cartLoads();
        Intent detail = new Intent(driver.current(), CouponDetailActivity.class).putExtra("from", "arg_from_shopping_cart_ecoupon");
        driver.current().startActivityForResult(detail, 1);
        // The detail has closed by the time its result comes: the driver is not to start it (and stop the cart) after that.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        // Delivers RESULT_OK for the detail intent, with no data, as if the detail had finished.
        shadowOf(driver.current()).receiveResult(detail, Activity.RESULT_OK, null);
        assertTrue(driver.runUntil(() -> cartLoads() > loads, 20000));
    }

    private static long cartLoads() {
        // The test compares this against the count taken before, so earlier cart loads in the log
        // don't matter.
        return StubBackend.requests.stream().filter(request -> request.startsWith("POST /webapi/shoppingcart/get")).count();
    }

    @Test
    public void sendToCartAddsTheLinksItemOrShowsWhyNot() {
        openCartWithCode("JASMINE1");
        // JASMINE1 adds one item of 390: 1780 + 390 = 2170 over 3 + 1 = 4 items.
        assertTrue(driver.runUntil(() -> shows("Total (4 items): 2170"), 20000));
        assertEquals("Added to your cart", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.texts().contains("Jasmine green tea 100g × 1: 390"));

        openCartWithCode("WHISK");
        // Both texts are awaited together: the refusal is shown while the total stays at 2170.
        assertTrue(driver.runUntil(() -> shows("Bamboo matcha whisk is sold out") && shows("Total (4 items): 2170"), 20000));
    }

    @Test
    public void sendingOverTheLimitOrManySoldOutShowsTheTopMessage() {
        openCartWithCode("OOLONG9");
        assertTrue(driver.runUntil(() -> shows("Alishan oolong 150g can be bought at most 5 at a time"), 20000));

        openCartWithCode("SETS");
        assertTrue(driver.runUntil(() -> shows("Some items are sold out"), 20000));
    }
}
