/*
 * Builds the cart's screens directly with Robolectric, each from the intent extras or Bundle its
 * argument provider reads, and checks which fragment each activity hosts and which arguments it
 * hands on. Some tests instead drive a view or helper with no activity: the gift list, the
 * promotion filter and the choice of gift step. The bank list is opened through FragmentRoute, and
 * AppDriver waits for the ContentFragmentHolderActivity it starts. The tests share no state and
 * start no backend.
 */
package com.torlanix.module.shoppingcart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.torlanix.AppDriver;
import com.torlanix.ContentFragmentHolderActivity;
import com.torlanix.R;
import com.torlanix.data.model.promotion.Promotion;
import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.data.model.promotion.v3.PromotionEngineTypeEnum;
import com.torlanix.data.model.shoppingcart.v4.DisplayPayType;
import com.torlanix.data.model.shoppingcart.v4.GiftPromotionRule;
import com.torlanix.data.model.shoppingcart.v4.GiftPromotionRuleKt;
import com.torlanix.data.model.shoppingcart.v4.SalePagePromotionList;
import com.torlanix.data.model.shoppingcart.v4.SalePageGiftList;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.checkoutlist.banklist.BankListFragment;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.ShoppingCartReachQtyPromoteRuleActivity;
import com.torlanix.module.shoppingcart.ui.view.ShoppingCartActivitiesView;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shoppingcartotheroptions.ShoppingCartDeliveryOtherOptionActivity;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.storelist.ShoppingCartStoreListActivity;
import com.torlanix.module.shoppingcart.ui.view.ShoppingCartSalePageGiftViewV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.route.FragmentRoute;
import app.core.shopping.cart.ui.salepage.reachqty.ShoppingCartReachQtyPromoteRuleFragment;
import app.core.shopping.cart.ui.checkout.otheroption.ShoppingCartDeliveryOtherOptionFragment;
import app.core.shopping.cart.ui.checkout.storelist.ShoppingCartStoreListFragment;

/** The cart's delivery screens opened with the cart's arguments, and the gifts view. */
@RunWith(RobolectricTestRunner.class)
public class CartScreensTest {

    @Test
    public void deliveryScreensHostTheirFragmentsWithTheCartsArguments() {
        // The position extra is keyed by the argument provider's class name. The hosted fragment
        // must receive it as selected_position.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ShoppingCartDeliveryOtherOptionActivity.class)
                .putExtra("com.torlanix.base.utils.navigator.argument.provider.ShoppingCartDeliveryOtherOptionArgumentProvider.position", 2);
        AppCompatActivity otherOption = Robolectric.buildActivity(ShoppingCartDeliveryOtherOptionActivity.class, intent).setup().get();
        // get(0) relies on the activity having added its fragment by the end of setup().
        Fragment fragment = otherOption.getSupportFragmentManager().getFragments().get(0);
        assertEquals(ShoppingCartDeliveryOtherOptionFragment.class, fragment.getClass());
        assertEquals(2, fragment.requireArguments().getInt("selected_position"));
        assertEquals("Other delivery options", otherOption.getSupportActionBar().getTitle().toString());

        // Built without extras, so the store list must start from its defaults.
        AppCompatActivity storeList = Robolectric.buildActivity(ShoppingCartStoreListActivity.class).setup().get();
        assertEquals(ShoppingCartStoreListFragment.class, storeList.getSupportFragmentManager().getFragments().get(0).getClass());
        assertEquals("Pickup stores", storeList.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void giftViewMarksSoldOutAndLowStockGifts() {
        // A null AttributeSet, as when a view is created in code.
        ShoppingCartSalePageGiftViewV2 view = new ShoppingCartSalePageGiftViewV2(ApplicationProvider.getApplicationContext(), null);
        // Stocks of 0, 3 and 40: zero reads as sold out, 3 as low stock and 40 as plain. The
        // boundary between 3 and 40 is not pinned here.
        view.setupGiftView(Arrays.asList(new SalePageGiftList("Tea towel", 0), new SalePageGiftList("Tea sampler", 3),
                new SalePageGiftList("Tote bag", 40)));
        // One child row per gift, in list order.
        assertEquals(3, view.getChildCount());
        assertEquals("[Sold out] Tea towel", ((TextView) view.getChildAt(0).findViewById(R.id.item_gift_title)).getText().toString());
        assertEquals("[Only 3 left] Tea sampler", ((TextView) view.getChildAt(1).findViewById(R.id.item_gift_title)).getText().toString());
        assertEquals("Tote bag", ((TextView) view.getChildAt(2).findViewById(R.id.item_gift_title)).getText().toString());
    }

    @Test
    public void reachQtyRuleScreenHostsItsFragmentWithThePromotion() {
        PromotionDetail detail = new PromotionDetail();
        detail.PromotionDetail = new Promotion();
        detail.PromotionDetail.Name = "Any 3 teas, NT$100 off";
        // The promotion sits in its own Bundle, passed under the RealArgument extra. The fragment
        // must get it back under the key spelled promotion_detial.
        Bundle real = new Bundle();
        real.putParcelable("com.torlanix.shoppingcart.reachqty.promote.detail", detail);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ShoppingCartReachQtyPromoteRuleActivity.class)
                .putExtra("com.torlanix.base.utils.navigator.argument.provider.ShoppingCartReachQtyPromoteRuleArgumentProvider.RealArgument", real);
        Fragment fragment = Robolectric.buildActivity(ShoppingCartReachQtyPromoteRuleActivity.class, intent).setup().get()
                .getSupportFragmentManager().getFragments().get(0);
        assertEquals(ShoppingCartReachQtyPromoteRuleFragment.class, fragment.getClass());
        assertEquals("Any 3 teas, NT$100 off", ((PromotionDetail) fragment.requireArguments().getParcelable("promotion_detial")).PromotionDetail.Name);
    }

    @Test
    public void bankListShowsTheInstallmentsBanksAndCardBrands() {
        // An installment count of 6 and its display name make the heading "6 installments
        // interest-free".
        DisplayPayType payType = new DisplayPayType();
        payType.installmentType = new DisplayPayType.InstallmentType();
        payType.installmentType.installmentDef = 6;
        payType.installmentType.interestDisplayName = "interest-free";
        payType.installmentType.bankList = new ArrayList<>(Arrays.asList("Harbor Bank", "Lantern Bank"));
        // statisticsTypeDef picks the pay type whose brands are listed. Only CreditCard's cards
        // must appear, so the LinePay entry's PayCard must not.
        payType.statisticsTypeDef = "CreditCard";
        payType.payTypeList = new ArrayList<>(Arrays.asList(new DisplayPayType.PayType("LinePay", new ArrayList<>(Arrays.asList("PayCard"))),
                new DisplayPayType.PayType("CreditCard", new ArrayList<>(Arrays.asList("Card A", "Card B")))));
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.extra.shopinstallmentlist", payType);
        // Goes through FragmentRoute instead of building an activity, so the bundle is delivered
        // the way the app delivers it.
        FragmentRoute route = FragmentRoute.of(BankListFragment.class);
        route.bundle = bundle;
        route.navigate(ApplicationProvider.getApplicationContext());
        AppDriver driver = new AppDriver();
        // The AppDriver is created only after navigate, yet it must still find the started
        // activity.
        assertTrue(driver.runUntilActivity(ContentFragmentHolderActivity.class, 5000));
        assertTrue(driver.runUntil(() -> driver.texts().contains("6 installments interest-free"), 5000));
        // The banks appear as one text joined with a comma and a space.
        assertTrue(driver.texts().containsAll(Arrays.asList("Credit card installments", "Harbor Bank, Lantern Bank", "Card A", "Card B")));
        assertFalse(driver.texts().contains("PayCard"));
        ViewGroup brands = driver.current().findViewById(R.id.credit_card_brand_view);
        // Strictly greater, so the second brand starts after the first one ends: the brands sit
        // side by side with a gap, neither stacked nor overlapping.
        assertTrue(brands.getChildAt(1).getLeft() > brands.getChildAt(0).getRight());
    }

    @Test
    public void activitiesViewKeepsTheCartsPromotionKinds() {
        ShoppingCartActivitiesView view = new ShoppingCartActivitiesView(ApplicationProvider.getApplicationContext(), null);
        SalePagePromotionList reachQty = new SalePagePromotionList("TotalQty", "DiscountPrice", false);
        SalePagePromotionList engine = new SalePagePromotionList("TotalPrice", "DiscountRate", true);
        // Of the four entries, the filter must keep only the first and the last, in that order.
        view.filterPromotions(new ArrayList<>(Arrays.asList(reachQty, new SalePagePromotionList("TotalPrice", "DiscountPrice", false),
                new SalePagePromotionList("Gift", "DiscountRate", true), engine)));
        // promotionList is compared with List.equals, so both the order and the elements count.
        assertEquals(Arrays.asList(reachQty, engine), view.promotionList);
    }

    @Test
    public void giftStepIsTheHighestMatchedThresholdOfItsKind() {
        GiftPromotionRule two = new GiftPromotionRule(new BigDecimal(900), 2, "2 pieces", true, false, 1);
        GiftPromotionRule five = new GiftPromotionRule(new BigDecimal(500), 5, "5 pieces", true, false, 1);
        // The only rule with false as its fourth argument, and the one that must never be picked
        // even though its amount and count are the highest.
        GiftPromotionRule unmatched = new GiftPromotionRule(new BigDecimal(2000), 9, "9 pieces", false, false, 1);
        List<GiftPromotionRule> rules = Arrays.asList(two, five, unmatched);
        // For the piece kind the larger count wins: 5 beats 2, even though its amount of 500 is
        // lower.
        assertSame(five, GiftPromotionRuleKt.getStepToShow(rules, PromotionEngineTypeEnum.DiscountReachPieceWithFreeGift));
        // For the price kind the larger amount wins: 900 beats 500, even though its count is
        // lower. The 2000 rule is skipped because it is unmatched.
        assertSame(two, GiftPromotionRuleKt.getStepToShow(rules, PromotionEngineTypeEnum.DiscountReachPriceWithFreeGift));
        // A null engine type gives no step.
        assertNull(GiftPromotionRuleKt.getStepToShow(rules, null));
    }
}
