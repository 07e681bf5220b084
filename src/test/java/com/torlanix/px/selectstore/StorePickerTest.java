/*
 * Drives the retail-store picker under Robolectric against the stub backend, opening
 * SelectRetailStoreActivity through the shared AppDriver and waiting on its visible texts. setUp
 * starts the backend and prepares the device, and tearDown stops it and clears
 * PlayServicesChecker.override. The device position set with AppDriver.standAt decides which store
 * is nearest or which one delivers. The helpers find the fragment in content_frame, its map, and
 * the marker tags on that map. Some tests use view models or views directly instead of the screen,
 * and the results are read back from RetailStorePreference.
 */
package com.torlanix.px.selectstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.torlanix.AppDriver;
import com.torlanix.R;
import com.torlanix.base.helper.NyLocationManagerV2;
import com.torlanix.px.selectstore.delivery.RetailStoreAddressSelectFragment;
import com.torlanix.px.selectstore.pickupmap.RetailStorePickupMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.core.base.storage.prefs.LocationPreferences;
import app.core.log.PlayServicesChecker;
import app.core.store.retail.RetailStorePreference;
import app.selectstore.area.SelectAreaViewModel;
import app.selectstore.model.AreaWrapper;
import app.selectstore.model.CityAreaWrapper;
import app.selectstore.pickup.RetailStorePickupListViewModel;
import com.torlanix.px.selectstore.model.RetailStoreWrapper;
import stubs.backend.StubBackend;

import static com.torlanix.coupon.BackendKt.startBackend;

/** The store picker against the stand-in backend: the pickup list by location, search, area, history and map. */
@RunWith(RobolectricTestRunner.class)
public class StorePickerTest {
    /**
     * Going by the assertions below, Xinyi has store id 101 and Riverside has store id 102.
     */
    private static final String XINYI = "Harbor Lane Xinyi";
    private static final String RIVERSIDE = "Harbor Lane Riverside";
    private final AppDriver driver = new AppDriver();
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

    /** The device stands by the Riverside store (the shop lists Xinyi first). */
    private void standNearRiverside() {
        // 25.0700, 121.5200 is the fix that later shows up as "25.07,121.52" in the delivery
        // field.
        AppDriver.standAt(25.0700, 121.5200);
    }

    private AppCompatActivity openPicker() {
        driver.start(new Intent(app, SelectRetailStoreActivity.class));
        return (AppCompatActivity) driver.current();
    }

    /**
     * The text must match exactly, since a list lookup is used.
     */
    private boolean shows(String text) {
        return driver.texts().contains(text);
    }


    /**
     * The fragment in content_frame is whichever tab or map is showing at the moment.
     */
    private Fragment shown(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private GoogleMap mapOf(AppCompatActivity activity) {
        // The cast fails unless the map is showing, so callers check instanceof first, inside the
        // same && condition.
        return ((RetailStorePickupMap) shown(activity)).mapView.getMap();
    }

    /**
     * The tags are collected in the map's marker order, which some tests assert as store ids.
     */
    private static List<Object> tags(GoogleMap map) {
        List<Object> tags = new ArrayList<>();
        for (Marker marker : map.markers) tags.add(marker.getTag());
        return tags;
    }

    @Test
    public void pickupListIsNearestFirstAndATapPicksTheStore() {
        standNearRiverside();
        AppCompatActivity activity = openPicker();
        assertTrue(driver.runUntil(() -> shows(XINYI) && shows(RIVERSIDE), 20000));
        List<String> texts = driver.texts();
        // With the device at Riverside, the list puts the nearer Riverside above Xinyi.
        assertTrue(texts.indexOf(RIVERSIDE) < texts.indexOf(XINYI));
        assertTrue(shows("Stores near you"));

        ((View) AppDriver.withText(activity.getWindow().getDecorView(), XINYI).getParent()).performClick();
        assertTrue(driver.runUntil(activity::isFinishing, 5000));
        RetailStorePreference preference = RetailStorePreference.getInstance(app);
        assertEquals(Integer.valueOf(101), preference.selectedStoreId());
        assertEquals(XINYI, preference.getStoreName());
        assertEquals("RetailStorePickup", preference.getShippingType());
    }

    @Test
    public void backFromTheMapTheListWorksAndWhileTheMapCoversItNothingOfItsViewObserves() {
        AppCompatActivity activity = openPicker();
        assertTrue(driver.runUntil(() -> shows(XINYI), 20000));
        // The view model is scoped to the list fragment and is fetched before the map replaces
        // that fragment.
        RetailStorePickupListViewModel list = new ViewModelProvider(shown(activity)).get(RetailStorePickupListViewModel.class);
        // Menu item 1 switches to the map.
        shadowOf(activity).clickMenuItem(1);
        assertTrue(driver.runUntil(() -> shown(activity) instanceof RetailStorePickupMap, 20000));
        assertFalse(list.getRetailStoreList().hasObservers());
        // The go-back event's value is itself observable, so it must have no observers left
        // either.
        assertFalse(list.getGoBackEvent().getValue().hasObservers());
        activity.onBackPressed();
        // After going back, the list must load and show both stores again.
        assertTrue(driver.runUntil(() -> shows(XINYI) && shows(RIVERSIDE), 20000));
        ((View) AppDriver.withText(activity.getWindow().getDecorView(), RIVERSIDE).getParent()).performClick();
        assertTrue(driver.runUntil(activity::isFinishing, 5000));
        assertEquals(Integer.valueOf(102), RetailStorePreference.getInstance(app).selectedStoreId());
    }

    @Test
    public void aLocationManagerMadeOnAResumedScreenTakesTheDevicesFix() {
        standNearRiverside();
        AppCompatActivity activity = openPicker();
        // Permission is always granted and the coordinate callback is ignored, so only the
        // lifecycle of the resumed activity drives the fix.
        NyLocationManagerV2 manager = new NyLocationManagerV2(permission -> true, coordinate -> { }, activity.getLifecycle());
        assertTrue(driver.runUntil(() -> manager.getLastLocation() != null, 5000));
        // 25.07 is the latitude set by standNearRiverside.
        assertEquals(25.07, manager.getLastLocation().latitude, 1e-9);
    }

    @Test
    public void searchListsTheMatchingStoresOrTheEmptyView() {
        AppCompatActivity activity = openPicker();
        assertTrue(driver.runUntil(() -> shows(XINYI), 20000));
        EditText search = activity.findViewById(R.id.retail_store_pickup_list_search);
        // The lowercase query must still match "Harbor Lane Riverside" and drop Xinyi.
        search.setText("river");
        assertTrue(driver.runUntil(() -> shows(RIVERSIDE) && !shows(XINYI), 20000));
        search.setText("lighthouse");
        assertTrue(driver.runUntil(() -> shows("No store found") && !shows(RIVERSIDE), 20000));
        // The nearby header must be gone while a search result is shown.
        assertFalse(shows("Stores near you"));
    }

    @Test
    public void areasListTheirStoresAndAnUnknownAreaNone() {
        // The view model is used without any screen, so only the backend answers drive it.
        SelectAreaViewModel viewModel = new SelectAreaViewModel();
        viewModel.fetchCityAreaList();
        assertTrue(driver.runUntil(() -> !viewModel.getAreaList$app().getValue().isEmpty(), 20000));
        CityAreaWrapper city = viewModel.getAreaList$app().getValue().get(0);
        assertEquals("Taipei", city.getName());
        List<String> areas = new ArrayList<>();
        for (AreaWrapper area : city.getAreaList()) areas.add(area.getAreaId() + " " + area.getName());
        // Each area is written as "id name", so this checks both the order and the ids.
        assertEquals(Arrays.asList("11 Xinyi", "12 Datong", "13 Zhongshan"), areas);

        // Area 12 lists only Riverside.
        viewModel.fetchRetailStoreListByArea(12);
        assertTrue(driver.runUntil(() -> viewModel.getRetailStoreList$app().getValue().size() == 1, 20000));
        assertEquals(RIVERSIDE, viewModel.getRetailStoreList$app().getValue().get(0).getName());

        // The request count is taken first, so the wait below knows when the request for area 99
        // has gone out.
        int requests = StubBackend.requests.size();
        viewModel.fetchRetailStoreListByArea(99);
        assertTrue(driver.runUntil(() -> StubBackend.requests.size() > requests, 20000));
        // The condition never holds, so this just runs the driver for 300 ms to let the answer
        // post.
        driver.runUntil(() -> false, 300);
        assertTrue(viewModel.getRetailStoreList$app().getValue().isEmpty());
    }

    @Test
    public void anAreaWhoseStoresFailToLoadLeavesNoneOfTheLastAreasStores() {
        SelectAreaViewModel viewModel = new SelectAreaViewModel();
        List<Integer> posted = new ArrayList<>();
        // Every size posted is recorded, so the last entry shows what the final fetch left.
        viewModel.getRetailStoreList$app().observeForever(stores -> posted.add(stores.size()));
        viewModel.fetchRetailStoreListByArea(12);
        assertTrue(driver.runUntil(() -> posted.contains(1), 20000));
        // With the backend stopped, the fetch for area 11 fails.
        StubBackend.stop();
        viewModel.fetchRetailStoreListByArea(11);
        // The last posted size must be 0, so a failed load clears Riverside instead of keeping it.
        assertTrue(driver.runUntil(() -> posted.get(posted.size() - 1) == 0, 10000));
    }

    @Test
    public void historyMapShowsTheStoresPickedBeforeLatestFirst() {
        RetailStorePreference preference = RetailStorePreference.getInstance(app);
        // Picks 102, 101 and 102 in that order; the map below shows two markers, 102 first, so the
        // repeated pick gives a single marker and the latest pick comes first.
        preference.setRetailStoreId(102);
        preference.setRetailStoreId(101);
        preference.setRetailStoreId(102);
        AppCompatActivity activity = openPicker();
        activity.findViewById(R.id.select_retail_store_tab_history).performClick();
        assertTrue(driver.runUntil(() -> activity.getTitle() != null && shown(activity) instanceof app.selectstore.history.RetailStoreHistoryFragment, 5000));
        shadowOf(activity).clickMenuItem(1);
        // The map has to be showing and carrying both markers before mapOf is read.
        assertTrue(driver.runUntil(() -> shown(activity) instanceof RetailStorePickupMap && mapOf(activity).markers.size() == 2, 20000));
        assertEquals(Arrays.asList(102, 101), tags(mapOf(activity)));
        assertTrue(shows("Stores picked before"));
    }

    @Test
    public void mapMarksTheStoresAndATappedMarkerIsPicked() {
        standNearRiverside();
        AppCompatActivity activity = openPicker();
        assertTrue(driver.runUntil(() -> shows(XINYI) && shows(RIVERSIDE), 20000));
        shadowOf(activity).clickMenuItem(1);
        assertTrue(driver.runUntil(() -> shown(activity) instanceof RetailStorePickupMap && mapOf(activity).markers.size() == 2, 20000));
        GoogleMap map = mapOf(activity);
        assertEquals(Arrays.asList(102, 101), tags(map));
        // Riverside, the nearest store, is preselected with its address.
        assertTrue(shows(RIVERSIDE) && shows("1 Binjiang St.") && shows("Stores on the map"));

        // Marker 1 carries tag 101, that is Xinyi, and clickMarker returns true when the click is
        // handled.
        assertTrue(map.clickMarker(map.markers.get(1)));
        // A condition that never holds makes this a 300 ms wait for the selection to update.
        driver.runUntil(() -> false, 300);
        assertTrue(shows(XINYI) && shows("7 Songshou Rd."));
        assertEquals("09:00-22:00", ((RetailStorePickupMap) shown(activity)).viewModel.getSelectedStore().getSaturdayTime());
        // The camera moves to Xinyi's latitude of 25.0360.
        assertEquals(25.0360, map.getCameraPosition().target.latitude, 1e-9);
        activity.findViewById(R.id.retail_store_map_confirm_btn_view).performClick();
        // The confirm button finishes the picker within the click itself, so no wait is needed.
        assertTrue(activity.isFinishing());
        assertEquals(Integer.valueOf(101), RetailStorePreference.getInstance(app).selectedStoreId());
    }

    @Test
    public void deliveryTabTakesTheLocationsStoreAndOpensTheAddressBook() {
        standNearRiverside();
        AppCompatActivity activity = openPicker();
        activity.findViewById(R.id.select_retail_store_tab_delivery).performClick();
        assertTrue(driver.runUntil(() -> shows("Delivered by") && shows(RIVERSIDE), 20000));
        // The field shows the fix as "lat,lng" with the trailing zeros dropped: 25.0700 gives
        // 25.07.
        assertEquals("25.07,121.52", ((EditText) activity.findViewById(R.id.retail_store_address_select_fragment_edittext)).getText().toString());

        AppDriver.withText(activity.getWindow().getDecorView(), "Add to address book").performClick();
        assertTrue(driver.runUntil(() -> driver.current() instanceof com.torlanix.ContentFragmentHolderActivity, 5000));
        Fragment book = ((AppCompatActivity) driver.current()).getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(com.torlanix.web.AddressBooksWebViewFragment.class, book.getClass());
        // The address book opens in add mode with addressId -1.
        assertEquals("add", book.getArguments().getString("editType"));
        assertEquals(-1L, book.getArguments().getLong("addressId"));
    }

    /** The delivery tab with the device far from every store: no store delivers there. */
    private AppCompatActivity openDeliveryFarFromEveryStore() {
        // This point is about one degree of latitude (over 100 km) south of both stores.
        AppDriver.standAt(24.1477, 120.6736);
        AppCompatActivity activity = openPicker();
        activity.findViewById(R.id.select_retail_store_tab_delivery).performClick();
        assertTrue(driver.runUntil(() -> shows("No store delivers to this address"), 20000));
        return activity;
    }

    /** Types an address into the delivery tab and presses Enter. */
    private void takeAddress(AppCompatActivity activity, String address) {
        EditText field = activity.findViewById(R.id.retail_store_address_select_fragment_edittext);
        field.setText(address);
        // Only the key-down event for Enter is sent, and that alone must submit the address.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void aTypedPointOrAGeocodedAddressArrangesItsStore() {
        AppCompatActivity activity = openDeliveryFarFromEveryStore();

        // A typed "lat,lng" pair at Xinyi's position arranges Xinyi.
        takeAddress(activity, "25.0360,121.5680");
        assertTrue(driver.runUntil(() -> shows("Delivered by") && shows(XINYI), 20000));

        Address riverside = new Address(Locale.ROOT);
        riverside.setLatitude(25.0715);
        riverside.setLongitude(121.5195);
        Geocoder geocoder = ((RetailStoreAddressSelectFragment) shown(activity)).getStoreViewModel().getGeocoder();
        // From here on, the shadow geocoder answers with a point near Riverside.
        shadowOf(geocoder).setFromLocation(Collections.singletonList(riverside));
        takeAddress(activity, "1 Binjiang St.");
        assertTrue(driver.runUntil(() -> shows(RIVERSIDE) && !shows(XINYI), 20000));

        // An empty geocoder answer must leave no store and remove the earlier "Delivered by".
        shadowOf(geocoder).setFromLocation(Collections.emptyList());
        takeAddress(activity, "Nowhere Lane");
        assertTrue(driver.runUntil(() -> shows("No store delivers to this address") && !shows("Delivered by"), 20000));
    }

    @Test
    public void theLocationButtonTakesTheNewFixAfterMoving() {
        AppCompatActivity activity = openDeliveryFarFromEveryStore();
        // The device moves after the tab has opened, so the button has to take the new fix and not
        // the far one.
        standNearRiverside();
        activity.findViewById(R.id.retail_store_address_select_gps_btn).performClick();
        assertTrue(driver.runUntil(() -> shows("Delivered by") && shows(RIVERSIDE), 20000));
        assertEquals("25.07,121.52", ((EditText) activity.findViewById(R.id.retail_store_address_select_fragment_edittext)).getText().toString());
    }

    @Test
    public void deletingATypedLetterListsTheAddressesTakenBeforeThatMatchAgain() {
        LocationPreferences.getInstance(app).saveAddress("12 Harbor Rd.");
        LocationPreferences.getInstance(app).saveAddress("1 Binjiang St.");
        AppCompatActivity activity = openPicker();
        activity.findViewById(R.id.select_retail_store_tab_delivery).performClick();
        RecyclerView.Adapter<?>[] history = {null};
        // The adapter is caught through an array so the lambda can assign it, and the wait lasts
        // until both saved addresses are listed.
        assertTrue(driver.runUntil(() -> (history[0] = ((RecyclerView) activity.findViewById(R.id.retail_store_history_address_list)).getAdapter()) != null
                && history[0].getItemCount() == 2, 20000));
        EditText field = activity.findViewById(R.id.retail_store_address_select_fragment_edittext);
        // "1 B" matches only "1 Binjiang St.", and the count is read with no wait, so the
        // filtering happens as the text changes.
        field.setText("1 B");
        assertEquals(1, history[0].getItemCount());
        field.setText("1");
        // Going back to "1" matches both saved addresses again.
        assertEquals(2, history[0].getItemCount());
    }

    @Test
    public void deliveryTabFarFromEveryStoreShowsNoStore() {
        openDeliveryFarFromEveryStore();
        assertFalse(shows("Delivered by"));
    }

    @Test
    public void storeStatusSectionStartsHiddenAndGoesBackOnATap() {
        AppCompatActivity activity = openPicker();
        // The section is built directly on the picker activity, outside its layout.
        com.torlanix.px.storestatussection.RetailStoreStatusSection section =
                new com.torlanix.px.storestatussection.RetailStoreStatusSection(activity);
        assertEquals(View.GONE, section.getVisibility());
        // The binding root is itself the TextView that carries the label.
        assertEquals("Pickup store", ((TextView) section.getBinding().getRoot()).getText().toString());
        section.performClick();
        // Tapping the section finishes the host activity.
        assertTrue(activity.isFinishing());
    }
}
