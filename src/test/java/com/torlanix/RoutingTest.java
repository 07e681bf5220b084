/*
 * Checks how links, layout targets and push messages become screens. Router.resolve maps a URL or
 * LayoutTemplateData to a RouteMeta, whose bundle decodes into generated Args; starting it, or a
 * FragmentRoute, ActivityRoute or Navigator call, opens an activity, and fragment pages sit in
 * ContentFragmentHolderActivity's content_frame. Further tests cover UrlResolver, UrlBuilder, and
 * full app starts through AppDriver against StubBackend. tearDown stops the backend and clears the
 * static PlayServicesChecker.override.
 */
package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import com.torlanix.base.data.productfilter.SelectedItemTag;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.layout.LayoutTargetInfo;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.product.ProductPageActivity;
import com.torlanix.base.router.args.PxWebWithControlFragment;
import com.torlanix.base.router.args.SalePageListFragmentArgs;
import com.torlanix.nineyirouter.RouteMeta;

import app.cms.CustomPageFragment;
import app.cms.HiddenPageFragment;
import app.core.TorlaNixApp;
import app.core.base.config.AppConfig;
import app.core.log.PlayServicesChecker;
import app.core.web.WebFragment;
import app.navigator.Navigator;
import app.navigator.TelRoute;
import app.placeholder.PlaceholderFragment;
import app.route.ActivityRoute;
import app.route.FragmentRoute;
import app.route.Route;
import app.salepage.SalePageListFragment;
import app.share.url.PageType;
import app.share.url.UrlBuilder;
import app.shop.list.ListMode;
import app.url.UrlResolver;
import router.Router;
import stubs.backend.StubBackend;

import static com.torlanix.coupon.BackendKt.startBackend;

/** Routes, their hosts, the router's determiners and the share URLs, as the app wires them. */
@RunWith(RobolectricTestRunner.class)
public class RoutingTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @After
    public void tearDown() {
        StubBackend.stop();
        PlayServicesChecker.override = null;
    }

    /**
     * Fails unless the holder activity is reached within 30 s, then returns the fragment in its
     * content frame.
     */
    private Fragment shownFragment(AppDriver driver) {
        assertTrue(driver.runUntilActivity(ContentFragmentHolderActivity.class, 30000));
        return ((FragmentActivity) driver.current()).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void fragmentRouteShowsItsFragmentWithItsBundleInTheHolder() {
        FragmentRoute route = FragmentRoute.of(PlaceholderFragment.class);
        // The route's bundle becomes the shown fragment's arguments.
        route.bundle = new Bundle();
        route.bundle.putInt("com.torlanix.extra.shopId", 2);
        route.navigate(app);
        Fragment shown = shownFragment(new AppDriver());
        assertEquals(PlaceholderFragment.class, shown.getClass());
        assertEquals(2, shown.requireArguments().getInt("com.torlanix.extra.shopId"));
    }

    @Test
    public void categoryLinkGoesThroughItsDeterminerToTheSalePageList() {
        // The category id comes from the path, m=big becomes ListMode.Big, o becomes orderBy, and
        // tags are key::value pairs, so color::red becomes one SelectedItemTag.
        RouteMeta meta = Router.resolve("https://harborlane.example/v2/official/SalePageCategory/12?m=big&o=newest&tags=color::red", app);
        SalePageListFragmentArgs args = SalePageListFragmentArgs.fromBundle(meta.getBundle());
        assertEquals(12, args.getCategoryId());
        assertEquals(ListMode.Big, args.getListMode());
        assertEquals("newest", args.getOrderBy());
        assertEquals(Collections.singletonList(new SelectedItemTag("color", "red")), args.getFilterArguments().getTags());
        meta.start(app, null);
        Fragment shown = shownFragment(new AppDriver());
        assertEquals(SalePageListFragment.class, shown.getClass());
        assertEquals(12, shown.requireArguments().getInt("com.torlanix.extra.categoryId"));
    }

    @Test
    public void salePageLinkWithAQueryRoutesByItsCodeAndLeavesAnIdToTheResolver() {
        // The utm query is ignored, and the code is taken from the segment after SalePage/Index or
        // after ref/2/SalePage.
        assertEquals("SPRING-TEA", Router.resolve("https://harborlane.example/SalePage/Index/SPRING-TEA?utm_source=mail", app)
                .getBundle().getString(Navigator.SALE_PAGE_CUSTOM_PAGE_HASH_CODE));
        assertEquals("SPRING-TEA", Router.resolve("https://harborlane.example/ref/2/SalePage/SPRING-TEA?utm_source=mail", app)
                .getBundle().getString(Navigator.SALE_PAGE_CUSTOM_PAGE_HASH_CODE));
        // A numeric id gives no route from Router; resolving such links is left to UrlResolver.
        assertNull(Router.resolve("https://harborlane.example/SalePage/Index/42?utm_source=mail", app));
    }

    @Test
    public void malformedTargetsGiveNoRouteOrTheirCategoryUndecoded() {
        // A SalePage target whose id is not a number has no route, and neither has a relay link
        // whose shopId is not a number.
        assertNull(Router.resolve(new LayoutTemplateData(null, new LayoutTargetInfo("SalePage", "SPRING-TEA", null)), app));
        assertNull(Router.resolve("https://harborlane.example/v2/VipMember/CustomLinkRelay?shopId=harbor", app));
        // A bad percent escape in the query still leaves category 12 decoded from the path.
        assertEquals(12, SalePageListFragmentArgs.fromBundle(Router.resolve("https://harborlane.example/SalePageCategory/12?q=100%", app)
                .getBundle()).getCategoryId());
    }

    @Test
    public void partialPickupLinkOpensItsWebScreenWithItsUrl() {
        String link = "https://harborlane.example/v2/partialpickup/receiverelay?orderId=77";
        // The whole link, with its query, is handed to the web screen as ACTION_URL.
        Router.resolve(link, app).start(app, null);
        Fragment shown = shownFragment(new AppDriver());
        assertEquals(PxWebWithControlFragment.class, shown.getClass());
        assertEquals(link, shown.requireArguments().getString(Navigator.ACTION_URL));
    }

    @Test
    public void shareUrlIsBuiltOnTheShopsOwnDomainOnceTheStartHasLoadedIt() throws Exception {
        AppDriver.prepareDevice();
        startBackend(app);
        AppDriver driver = new AppDriver();
        driver.start(AppDriver.launcherIntent());
        assertTrue(driver.runUntilActivity(MainActivity.class, 30000));
        // The shop's domain and shopId 2 come from the backend during the start, which is why
        // MainActivity must be reached first; sale page 42 gets fixed utm parameters.
        assertEquals("https://harborlane.example/SalePage/Index/42?shopId=2&utm_source=app_sharing&utm_medium=cpc&utm_campaign=sale_page[-42]",
                new UrlBuilder().buildUrl(PageType.SalePageShare, 42));
    }

    /** The app started as a device starts it: a link to DeepLinkActivity or a launch with extras. */
    private AppDriver startWith(Intent intent) throws Exception {
        AppDriver.prepareDevice();
        startBackend(app);
        AppDriver driver = new AppDriver();
        driver.start(intent);
        return driver;
    }

    @Test
    public void linkGoesThroughTheStartToItsPage() throws Exception {
        // The link passes through WelcomePageActivity and MainActivity before its custom page
        // opens, with the last path segment as the page hash code.
        AppDriver driver = startWith(new Intent(Intent.ACTION_VIEW, Uri.parse("https://harborlane.example/page/summer-tea"))
                .setClass(app, DeepLinkActivity.class));
        Fragment shown = shownFragment(driver);
        assertEquals(CustomPageFragment.class, shown.getClass());
        assertEquals("summer-tea", shown.requireArguments().getString(Navigator.ACTION_PAGE_HASH_CODE));
        assertTrue(driver.visited.contains(WelcomePageActivity.class.getName()));
        assertTrue(driver.visited.contains(MainActivity.class.getName()));
    }

    @Test
    public void pushMessageOpensItsSalePageThroughTheRouter() throws Exception {
        NotifyMessage message = new NotifyMessage();
        message.TargetType = "SalePage";
        // Surrounding spaces are trimmed, so the product page opens with sale page 42.
        message.CustomField1 = " 42 ";
        AppDriver driver = startWith(AppDriver.launcherIntent().putExtra("com.torlanix.gcm.notify.message", message));
        assertTrue(driver.runUntilActivity(ProductPageActivity.class, 30000));
        assertEquals(42, driver.current().getIntent().getIntExtra(Navigator.PRODUCT_PAGE_SALE_PAGE_ID, 0));
    }

    @Test
    public void layoutTemplateStacksItsListInTheHolder() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A MallList target with id 12 opens the sale page list for category 12 in a holder
        // stacked over MainActivity.
        Navigator.openLayoutTemplate(main, 2, new LayoutTemplateData(null, new LayoutTargetInfo("MallList", "12", null)));
        AppDriver driver = new AppDriver();
        // Fragment commits are asynchronous, so this polls up to 5 s until the holder shows a
        // fragment.
        assertTrue(driver.runUntil(() -> driver.current() instanceof ContentFragmentHolderActivity
                && ((FragmentActivity) driver.current()).getSupportFragmentManager().findFragmentById(R.id.content_frame) != null, 5000));
        Fragment shown = ((FragmentActivity) driver.current()).getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(SalePageListFragment.class, shown.getClass());
        assertEquals(12, shown.requireArguments().getInt("com.torlanix.extra.categoryId"));
        assertTrue(!driver.current().isFinishing());
    }

    @Test
    public void urlResolverOpensTheShopsPathsAndLeavesOtherSites() {
        // The resolver only accepts links on the official URL's host or the mobile domain.
        AppConfig.setOfficialUrl("https://harborlane.example/");
        AppConfig.setMobileDomain("m.harborlane.example");
        UrlResolver resolver = (UrlResolver) TorlaNixApp.instance.getUrlResolver();
        // The ref form with a v2/official prefix and a lowercase salepage segment still yields
        // product page 42.
        Route ref = resolver.createActionFromUrl("https://harborlane.example/v2/official/ref/2/salepage/42");
        assertEquals(42, ((ActivityRoute) ref).bundle.getInt(Navigator.PRODUCT_PAGE_SALE_PAGE_ID));
        assertEquals("Spring", ((FragmentRoute) resolver.createActionFromUrl("https://harborlane.example/ref/2/Hidden/Spring")).bundle
                .getString(Navigator.ACTION_HIDDEN_PAGE_HASH_CODE));
        // The mobile domain's Hidden path maps to HiddenPageFragment just like the official host.
        FragmentRoute hidden = (FragmentRoute) resolver.createActionFromUrl("https://m.harborlane.example/Hidden/Spring");
        assertEquals(HiddenPageFragment.class, hidden.fragmentClass);
        assertEquals("Spring", hidden.bundle.getString(Navigator.ACTION_HIDDEN_PAGE_HASH_CODE));
        // The bare official root opens MainActivity.
        assertEquals(MainActivity.class, ((ActivityRoute) resolver.createActionFromUrl("https://harborlane.example/v2/official/")).targetClass);
        assertEquals("tel:0212345678", ((TelRoute) resolver.createActionFromUrl("tel:0212345678")).url);
        // Other app schemes give an AppLinkRoute, compared by simple class name.
        assertEquals("AppLinkRoute", resolver.createActionFromUrl("line://ti/p/harborlane").getClass().getSimpleName());
        // A path the app knows, but on another host, gives no route.
        assertNull(resolver.createActionFromUrl("https://example.org/SalePage/Index/42"));
        // An id too long for an int names no sale page, and a message with a bad id opens nothing.
        assertNull(resolver.createActionFromUrl("https://harborlane.example/SalePage/Index/99999999999"));
        NotifyMessage badId = new NotifyMessage();
        badId.TargetType = "Promotion2016";
        badId.CustomField1 = "x1";
        assertNull(resolver.createActionFromMessage(badId));
    }

    @Test
    public void linkOfAnotherSiteFallsToTheWebPage() {
        String link = "https://example.org/tea/news/today";
        // MainActivity opened with a link to another site falls back to WebFragment, which gets
        // the link unchanged.
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        Fragment shown = shownFragment(new AppDriver());
        assertEquals(WebFragment.class, shown.getClass());
        assertEquals(link, shown.requireArguments().getString(Navigator.ACTION_URL));
    }
}
