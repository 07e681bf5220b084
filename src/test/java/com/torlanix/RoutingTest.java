package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import com.torlanix.base.data.productfilter.SelectedItemTag;
import com.torlanix.base.router.args.SalePageListFragmentArgs;
import com.torlanix.nineyirouter.RouteMeta;

import app.core.log.PlayServicesChecker;
import app.placeholder.PlaceholderFragment;
import app.route.FragmentRoute;
import app.salepage.SalePageListFragment;
import app.share.url.PageType;
import app.share.url.UrlBuilder;
import app.shop.list.ListMode;
import router.Router;
import stubs.backend.StubBackend;

/** Routes, their hosts, the router's determiners and the share URLs, as the app wires them. */
@RunWith(RobolectricTestRunner.class)
public class RoutingTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @After
    public void tearDown() {
        StubBackend.stop();
        PlayServicesChecker.override = null;
    }

    private Fragment shownFragment(AppDriver driver) {
        assertTrue(driver.runUntilActivity(ContentFragmentHolderActivity.class, 5000));
        return ((FragmentActivity) driver.current()).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void fragmentRouteShowsItsFragmentWithItsBundleInTheHolder() {
        FragmentRoute route = FragmentRoute.of(PlaceholderFragment.class);
        route.bundle = new Bundle();
        route.bundle.putInt("com.torlanix.extra.shopId", 2);
        route.navigate(app);
        Fragment shown = shownFragment(new AppDriver());
        assertEquals(PlaceholderFragment.class, shown.getClass());
        assertEquals(2, shown.requireArguments().getInt("com.torlanix.extra.shopId"));
    }

    @Test
    public void categoryLinkGoesThroughItsDeterminerToTheSalePageList() {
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
    public void shareUrlIsBuiltOnTheShopsOwnDomainOnceTheStartHasLoadedIt() throws Exception {
        AppDriver.prepareDevice();
        StubBackend.start(Uri.parse(app.getString(R.string.backend_url)).getPort());
        AppDriver driver = new AppDriver();
        driver.start(AppDriver.launcherIntent());
        assertTrue(driver.runUntilActivity(MainActivity.class, 30000));
        assertEquals("https://harborlane.example/SalePage/Index/42?shopId=2&utm_source=app_sharing&utm_medium=cpc&utm_campaign=sale_page[-42]",
                new UrlBuilder().buildUrl(PageType.SalePageShare, 42));
    }
}
