/*
 * Checks that the display tags StubBackend serves become the same product badge URLs through
 * DisplayTagUtils, whether they arrive in the GraphQL form or in the home layout's capitalised
 * JSON. setUp starts the backend before each test and points the API clients at it, and tearDown
 * stops it. ShopMainTest reuses useBackend. await runs the Robolectric main looper so that Rx
 * results posted there reach the test thread.
 */
package com.torlanix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonParser;
import com.torlanix.data.model.displaytag.DisplayTagGroup;
import com.torlanix.data.model.displaytag.DisplayTagUtils;
import com.torlanix.data.model.home.HomeLayoutRoot;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.model.salepage.SalePageSmartTagData;
import com.torlanix.graphql.api.Android_smartTagDataQuery;
import com.torlanix.retrofit.TorlaNixApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.core.TorlaNixApp;
import app.core.base.config.AppConfig;
import io.reactivex.Flowable;
import okhttp3.Request;
import stubs.backend.StubBackend;

/** Display tags from the backend in both forms, read by the app's own clients, turned into the badge a list shows. */
@RunWith(RobolectricTestRunner.class)
public class DisplayTagTest {
    @Before
    public void setUp() throws Exception {
        // The int that start returns is passed on as the port, so the clients talk to the server
        // this test started.
        useBackend(StubBackend.start(0));
    }

    /** Points the app's API clients at the stand-in on the given port (the machine's other builds may hold the default one). */
    static void useBackend(int port) {
        // The host ends in a slash because request paths are appended directly, as the JSON test
        // does with "webapi/shop/home-layout".
        AppConfig.setApiHost("http://localhost:" + port + "/");
        // Runs after setApiHost and hands over the app's shared OkHttp client, the same client the
        // JSON test calls directly.
        TorlaNixApiClient.init(TorlaNixApp.instance.httpClient);
    }

    @After
    public void tearDown() {
        // Stops the server from setUp so that the next test can start its own.
        StubBackend.stop();
    }

    /**
     * Subscribes once and collects the first value or the error into one list. It then idles the
     * main looper until something arrives or 20 seconds pass. An error is rethrown as an
     * AssertionError with that cause, and a value is cast to T without a check. If nothing arrives
     * in time, out.get(0) throws IndexOutOfBoundsException.
     */
    static <T> T await(Flowable<T> flowable) {
        List<Object> out = new ArrayList<>();
        // The value consumer and the error consumer both add to the same list, so its first entry
        // decides between success and failure.
        flowable.subscribe(out::add, out::add);
        long end = System.currentTimeMillis() + 20000;
        while (out.isEmpty() && System.currentTimeMillis() < end) {
            // Each pass runs the tasks queued on the main looper, so results posted there can
            // reach out.
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (out.get(0) instanceof Throwable) throw new AssertionError((Throwable) out.get(0));
        @SuppressWarnings("unchecked") T value = (T) out.get(0);
        return value;
    }

    @Test
    public void graphQlFormGivesTheActiveBadgeOfEachSalePage() {
        // Asks for page 2 with the argument "picked". The backend's answer holds exactly two sale
        // pages.
        Android_smartTagDataQuery.Data data = await(TorlaNixApiClient.query(new Android_smartTagDataQuery(2, "picked")));
        List<SalePageShort> pages = new SalePageSmartTagData(data.getPage()).getProductList();
        assertEquals(2, pages.size());
        // Key 12 runs until 2030; key 13 ended in 2021 and is left out.
        assertTrue(DisplayTagUtils.INSTANCE.getProductBadgeImageUrl(pages.get(0).displayTags).contains("/pictures/F0AD4E.png"));
        // A group other than the product badge gives no badge.
        assertEquals("", DisplayTagUtils.INSTANCE.getProductBadgeImageUrl(pages.get(1).displayTags));
    }

    @Test
    public void jsonFormReadsCapitalisedKeysAndEpochTimes() throws Exception {
        // Fetches the raw home layout with the shared HTTP client, outside the API's model
        // classes, so that the assertions see the JSON exactly as served.
        String body = TorlaNixApp.instance.httpClient.newCall(new Request.Builder()
                .url(AppConfig.getApiHost() + "webapi/shop/home-layout?shopId=2").build()).execute().body().string();
        // Sections index 2 and HotSaleRankItems index 1 select the same item the API client reads
        // below. Its DisplayTags array is serialised back to a string for fromJson.
        String json = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("Data").getAsJsonArray("Sections")
                .get(2).getAsJsonObject().getAsJsonArray("HotSaleRankItems").get(1).getAsJsonObject().get("DisplayTags").toString();
        // Confirms that the served keys are capitalised, so fromJson is exercised on that
        // spelling.
        assertTrue(json.contains("\"Group\"") && json.contains("\"Keys\"") && json.contains("\"StartTime\""));
        List<DisplayTagGroup> groups = DisplayTagGroup.fromJson(json);
        assertEquals("N1-S-ProductBadge", groups.get(0).getGroupId());
        assertTrue(DisplayTagUtils.INSTANCE.getProductBadgeImageUrl(groups).contains("/pictures/D9534F.png"));
        // The home's hot sale items carry the same tags, read by the API client.
        HomeLayoutRoot root = await(TorlaNixApiClient.instance.shopService.getHomeLayout(2));
        // Both readings of the same item must give identical badge URLs, which ties the hand
        // parsing to the API client's model.
        assertEquals(DisplayTagUtils.INSTANCE.getProductBadgeImageUrl(groups),
                DisplayTagUtils.INSTANCE.getProductBadgeImageUrl(root.Data.Sections.get(2).HotSaleRankItems.get(1).DisplayTags));
    }

    @Test
    public void malformedJsonGivesNoGroups() {
        // A parse failure gives an empty list, not an exception.
        assertTrue(DisplayTagGroup.fromJson("{not json").isEmpty());
    }
}
