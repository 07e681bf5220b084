package com.torlanix.module.shoppingcart.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.torlanix.R;
import com.torlanix.data.model.shoppingcart.v4.SalePageGiftList;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shoppingcartotheroptions.ShoppingCartDeliveryOtherOptionActivity;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.storelist.ShoppingCartStoreListActivity;
import com.torlanix.module.shoppingcart.ui.view.ShoppingCartSalePageGiftViewV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.core.shopping.cart.ui.checkout.otheroption.ShoppingCartDeliveryOtherOptionFragment;
import app.core.shopping.cart.ui.checkout.storelist.ShoppingCartStoreListFragment;

/** The cart's delivery screens opened with the cart's arguments, and the gifts view. */
@RunWith(RobolectricTestRunner.class)
public class CartScreensTest {

    @Test
    public void deliveryScreensHostTheirFragmentsWithTheCartsArguments() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ShoppingCartDeliveryOtherOptionActivity.class)
                .putExtra("com.torlanix.base.utils.navigator.argument.provider.ShoppingCartDeliveryOtherOptionArgumentProvider.position", 2);
        AppCompatActivity otherOption = Robolectric.buildActivity(ShoppingCartDeliveryOtherOptionActivity.class, intent).setup().get();
        Fragment fragment = otherOption.getSupportFragmentManager().getFragments().get(0);
        assertEquals(ShoppingCartDeliveryOtherOptionFragment.class, fragment.getClass());
        assertEquals(2, fragment.requireArguments().getInt("selected_position"));
        assertEquals("Other delivery options", otherOption.getSupportActionBar().getTitle().toString());

        AppCompatActivity storeList = Robolectric.buildActivity(ShoppingCartStoreListActivity.class).setup().get();
        assertEquals(ShoppingCartStoreListFragment.class, storeList.getSupportFragmentManager().getFragments().get(0).getClass());
        assertEquals("Pickup stores", storeList.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void giftViewMarksSoldOutAndLowStockGifts() {
        ShoppingCartSalePageGiftViewV2 view = new ShoppingCartSalePageGiftViewV2(ApplicationProvider.getApplicationContext(), null);
        view.setupGiftView(Arrays.asList(new SalePageGiftList("Tea towel", 0), new SalePageGiftList("Tea sampler", 3),
                new SalePageGiftList("Tote bag", 40)));
        assertEquals(3, view.getChildCount());
        assertEquals("[Sold out] Tea towel", ((TextView) view.getChildAt(0).findViewById(R.id.item_gift_title)).getText().toString());
        assertEquals("[Only 3 left] Tea sampler", ((TextView) view.getChildAt(1).findViewById(R.id.item_gift_title)).getText().toString());
        assertEquals("Tote bag", ((TextView) view.getChildAt(2).findViewById(R.id.item_gift_title)).getText().toString());
    }
}
