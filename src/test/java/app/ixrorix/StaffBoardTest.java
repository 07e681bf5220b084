/*
 * Robolectric tests of the staff board against the backend started in setUp and stopped in
 * tearDown. They cover a work's detail as Navigator opens it, its related works and items, a
 * reload after a failed load, an unknown work, the list with its two filter indicators, and paging
 * in BoardListViewModel. shows and withText read the current screen through AppDriver.
 */
package app.ixrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.torlanix.AppDriver;
import com.torlanix.ContentFragmentHolderActivity;
import com.torlanix.R;
import com.torlanix.ixrorix.order.DropdownLayout;
import com.torlanix.product.ProductPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.core.log.PlayServicesChecker;
import app.navigator.Navigator;
import app.route.FragmentRoute;
import stubs.backend.StubBackend;

import static com.torlanix.coupon.BackendKt.startBackend;

/** The staff board against the stand-in backend: a work's detail as Navigator opens it, and the list with its filters. */
@RunWith(RobolectricTestRunner.class)
public class StaffBoardTest {
    private final AppDriver driver = new AppDriver();
    /**
     * The application context lets routes be navigated without an activity, and runUntil then
     * starts the activity the route asks for.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        startBackend(app);
        AppDriver.prepareDevice();
    }

    @After
    public void tearDown() {
        StubBackend.stop();
        PlayServicesChecker.override = null;
    }

    /**
     * Returns false while no activity is current, so runUntil can poll it before the first
     * activity starts.
     */
    private boolean shows(String... texts) {
        return driver.current() != null && driver.texts().containsAll(java.util.Arrays.asList(texts));
    }

    /**
     * A missing text gives null, and the caller's performClick then throws.
     */
    private View withText(String text) {
        return AppDriver.withText(driver.current().getWindow().getDecorView(), text);
    }


    @Test
    public void workDetailShowsTheWorkAndOpensARelatedWorkAndAnItem() {
        Navigator.openWorkDetail("W1", "P1").navigate(app);
        // The texts come from the backend's data for work W1. The list includes the work, its
        // height, an item and a related work.
        assertTrue(driver.runUntil(() -> shows("Staff styling", "Mei at Xinyi", "162 cm", "Alishan oolong 150g", "Jun at Riverside"), 20000));
        assertEquals(ContentFragmentHolderActivity.class, driver.current().getClass());
        View relatedTitle = driver.current().findViewById(R.id.staff_board_related_title);
        // The related works must lie below their title, so the view's top may not be above the
        // title's bottom.
        assertTrue(driver.current().findViewById(R.id.staff_board_related_view).getTop() >= relatedTitle.getBottom());

        withText("Jun at Riverside").performClick();
        // Jun's work is a new detail with 175 cm, no items and two related works, one of them
        // Mei's.
        assertTrue(driver.runUntil(() -> shows("175 cm", "No items", "Mei at Xinyi", "Lin at Xinyi"), 20000));

        withText("Mei at Xinyi").performClick();
        assertTrue(driver.runUntil(() -> shows("162 cm", "Alishan oolong 150g"), 20000));
        withText("Alishan oolong 150g").performClick();
        assertTrue(driver.runUntilActivity(ProductPageActivity.class, 5000));
        // 42 is the sale page id the backend gives the item Alishan oolong 150g.
        assertEquals(42, driver.current().getIntent().getIntExtra(Navigator.PRODUCT_PAGE_SALE_PAGE_ID, -1));
    }

    @Test
    public void workDetailLoadedAgainAfterAFailedLoadShowsTheWork() {
        // With the backend stopped, the first load fails and the empty view shows.
        StubBackend.stop();
        Navigator.openWorkDetail("W1", "P1").navigate(app);
        assertTrue(driver.runUntil(() -> shows("This styling is not available."), 20000));
        // The backend runs again before the recreate, so the reload on the new view can succeed.
        startBackend(app);
        // The device turns: the new view shows the failed load, then loads the work again.
        driver.controller.recreate();
        assertTrue(driver.runUntil(() -> shows("Mei at Xinyi", "Alishan oolong 150g", "Jun at Riverside"), 20000));
        // The failure text must be gone once the work has loaded.
        assertFalse(shows("This styling is not available."));
    }

    @Test
    public void anUnknownWorkShowsTheEmptyViewAndTheToolboxCloses() {
        // W9 is unknown to the backend, so the empty view shows.
        Navigator.openWorkDetail("W9", "P9").navigate(app);
        assertTrue(driver.runUntil(() -> shows("This styling is not available."), 20000));
        // The empty view for a missing work differs from a work with no items.
        assertFalse(shows("No items"));

        driver.current().findViewById(R.id.floating_toolbox).performClick();
        Dialog toolbox = ShadowDialog.getLatestDialog();
        assertTrue(toolbox.isShowing());
        // The cancel label comes from Android's own resources, so the lookup works under any
        // locale.
        AppDriver.withText(toolbox.getWindow().getDecorView(), app.getString(android.R.string.cancel)).performClick();
        assertFalse(toolbox.isShowing());
    }

    @Test
    public void boardListLoadsAndFiltersThroughItsIndicators() {
        FragmentRoute.of(IxroRixFragment.class).navigate(app);
        // The list shows a count line, the three works and both indicator labels.
        assertTrue(driver.runUntil(() -> shows("3 looks", "Mei at Xinyi", "Jun at Riverside", "Lin at Xinyi", "height", "style"), 20000));
        DropdownLayout styles = driver.current().findViewById(R.id.ixrorix_second_indicator);
        // Top padding above zero shows that the dropdown is laid out with room above its options.
        assertTrue(styles.getPaddingTop() > 0);

        withText("style").performClick();
        // The option is tapped only after expansion has finished animating, so the tap reaches a
        // visible option.
        assertTrue(driver.runUntil(() -> styles.expanded && styles.getVisibility() == View.VISIBLE && !styles.animating, 5000));
        AppDriver.withText(styles, "Casual").performClick();
        // Casual keeps two of the three works, and the count follows.
        assertTrue(driver.runUntil(() -> shows("2 looks", "Mei at Xinyi", "Lin at Xinyi") && !shows("Jun at Riverside"), 20000));
        // After a pick the dropdown collapses to INVISIBLE and not to GONE.
        assertTrue(driver.runUntil(() -> styles.getVisibility() == View.INVISIBLE, 5000));

        AppDriver.withText(driver.current().findViewById(R.id.ixrorix_first_indicator), "170-179").performClick();
        // Adding the height range 170-179 on top of Casual leaves neither Xinyi work. The test
        // then expects no count line ending in looks.
        assertTrue(driver.runUntil(() -> !shows("Mei at Xinyi") && !shows("Lin at Xinyi"), 20000));
        assertFalse(driver.texts().stream().anyMatch(text -> text.endsWith("looks")));
    }

    @Test
    public void boardWithAllItsWorksOnOnePageOffersAndLoadsNoMore() {
        // The view model is built directly, without any screen, so paging is checked on its
        // LiveData alone.
        BoardListViewModel model = new BoardListViewModel(new IxroRixListRepository());
        List<Boolean> offered = new ArrayList<>();
        // observeForever records every value of canLoadMore without a lifecycle owner, so a brief
        // true would also be caught.
        model.getCanLoadMore().observeForever(offered::add);
        FetchIxroRixListAndFilterCoroutineKt.fetchIxroRixListAndFilter(model);
        // The first load is done once the list is set and loading is over.
        assertTrue(driver.runUntil(() -> model.getIxroRixList().getValue() != null && !model.isLoading().getValue(), 20000));
        assertFalse(offered.contains(true));
        loadMoreAddsNothing(model);
        // A picked filter loads its first page again; it is the last one too.
        model.fetchIxroRixList(FetchType.NORMAL);
        assertTrue(driver.runUntil(() -> !model.isLoading().getValue(), 20000));
        loadMoreAddsNothing(model);
        assertFalse(offered.contains(true));
    }

    /**
     * A load-more request must end with the same four entries, so nothing is appended when the
     * first page was the last.
     */
    private void loadMoreAddsNothing(BoardListViewModel model) {
        model.fetchIxroRixList(FetchType.LOAD_MORE);
        assertTrue(driver.runUntil(() -> !model.isLoading().getValue(), 20000));
        // Four entries hold the count and the three works.
        assertEquals("the count and the three works", 4, model.getIxroRixList().getValue().getIxroRixList().size());
    }
}
