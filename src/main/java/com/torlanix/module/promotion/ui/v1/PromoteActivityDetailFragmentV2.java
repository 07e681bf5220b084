/*
 * Shows one promotion's details and its sale pages in a two-column grid. The promotion id and a
 * from-shopping-cart flag come from the arguments. onResume requests the detail when the adapter
 * has no items, and the response decides which header and sale-page items the adapter list holds
 * before the adapter and a span-size lookup are attached. The shopping-cart flag drops most
 * product items, changes the tracked screen name and triggers a cart refresh on back. Analytics
 * events go through trackPromotionDetail, and a host implementing PromotionActivityListener
 * receives an elevation level on each resume.
 */
package com.torlanix.module.promotion.ui.v1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.views.appcompat.RetrofitActionBarFragment;
import com.torlanix.data.model.promotion.Promotion;
import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;

import a3.ServiceLocator;

import app.core.StringResources;
import appres.IdRes;
import appres.LayoutIds;

import h3.ShoppingCartManager;

import theme.ElevationLevel;
import theme.ThemeColors;

import pc.PromotionActivityListener;

import app.core.base.rx.ApiObserver;

import r4.ScrollListenerWrapper;

import t2.PromotionHelper;

import app.core.TorlaNixApp;

import w3.HeaderModeListener;

import analytics.AnalyticsTracker;

public class PromoteActivityDetailFragmentV2 extends RetrofitActionBarFragment implements HeaderModeListener {

    public RecyclerView promotionList;
    public PromotionDetailAdapter adapter;

    public PromotionDetail promotionDetail;
    public boolean loaded = false;

    public static final int defaultIndex = 0;

    public boolean fromShoppingCart;

    public PromotionActivityListener activityListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener stays null when the host does not implement the interface; onResume checks
        // for that.
        if (activity instanceof  PromotionActivityListener) {
            activityListener = (PromotionActivityListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getArguments must not be null; a missing flag counts as false.
        fromShoppingCart = this.getArguments().getBoolean("fromshoppingcart", false);
    }

    @Override
    public boolean onBackPressed() {
        // The cart is refreshed only when both flags hold; the method returns false in every case.
        if (fromShoppingCart && loaded) {
            ServiceLocator.getInstance().getShoppingCartManager()
                .sendAction(ShoppingCartManager.ShoppingCartAction.GetShoppingCart);
        }

        return false;
    }

    @Override
    public ElevationLevel getHeaderMode() {
        return ElevationLevel.DontChange;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
            LayoutIds.promote_activity_detail_v2, container, false);

        promotionList = rootView.findViewById(IdRes.promotion_list);
        promotionList.setBackgroundColor(ThemeColors.getBackgroundColor());
        promotionList.setOnScrollListener(new ScrollListenerWrapper());

        // Replaced in onResume by a manager with a span-size lookup once the detail arrives.
        GridLayoutManager gm = new GridLayoutManager(this.getActivity(), 2);
        promotionList.setLayoutManager(gm);

        // On first creation promotionDetail is still null; the list is filled and the adapter
        // attached to the RecyclerView only in the request callback.
        adapter = new PromotionDetailAdapter(promotionDetail, fromShoppingCart);

        return rootView;
    }

    @Override
    public void onResume() {

        super.onResume();

        // Bundle.getInt gives 0 when the key is absent.
        int promotionId = this.getArguments().getInt("promotionId");

        // A detail kept from an earlier load is tracked again on each resume; the first load is
        // tracked in the callback instead.
        if (promotionDetail != null) {
            trackPromotionDetail();
        }

        // The detail is fetched only while the adapter is empty, so coming back to a filled list
        // reuses it; the subscription is registered through addDisposable.
        if (adapter.getItemCount() == 0) {
            addDisposable(TorlaNixApiClient.getPromotionDetail(promotionId, null, null)
                .subscribeWith(new ApiObserver<PromotionDetail>() {
                    @Override
                    public void onNext(PromotionDetail promotionDetail) {

                        PromoteActivityDetailFragmentV2.this.promotionDetail = promotionDetail;
                        if (PromoteActivityDetailFragmentV2.this.promotionDetail != null) {
                            String promoteActivity = PromotionHelper.getPromotionTypeText(
                                getContext(),
                                PromoteActivityDetailFragmentV2.this.promotionDetail.PromotionDetail.PromotionConditionType,
                                PromoteActivityDetailFragmentV2.this.promotionDetail.PromotionDetail.PromotionConditionDiscountType);
                            // The toast text is the same promotion type text later used as the
                            // analytics label.
                            showToast(promoteActivity);

                            // Rebuild the adapter items according to the promotion condition type
                            adapter.promotionDetail = PromoteActivityDetailFragmentV2.this.promotionDetail;
                            adapter.list = new ArrayList<>();
                            Promotion promotion = PromoteActivityDetailFragmentV2.this.promotionDetail.PromotionDetail;
                            // Shop-category and category-discount promotions get a HeaderItem plus
                            // category items. Target-sale-page ones get a HeaderItem plus a title
                            // and alternating columns. Target-with-category ones get an
                            // InfoHeaderItem plus target items and, unless opened from the cart,
                            // category items. Other types leave the list empty, and from the cart
                            // the first two kinds show only their header.
                            if (PromotionHelper.isShopCategoryType(promotion.PromotionConditionType,
                                    promotion.PromotionConditionDiscountType)
                                || PromotionHelper.isShopCategoryDiscountType(promotion.PromotionConditionType,
                                    promotion.PromotionConditionDiscountType)) {
                                adapter.list.add(new PromotionDetailItem.HeaderItem());
                                if (!adapter.isFromShoppingCart) {
                                    adapter.list.addAll(adapter.buildCategorySalePageItems(
                                        adapter.promotionDetail.ShopCategorySalePageList, false));
                                }
                            } else if (PromotionHelper.isTargetSalePageType(promotion.PromotionConditionType,
                                    promotion.PromotionConditionDiscountType)) {
                                adapter.list.add(new PromotionDetailItem.HeaderItem());
                                if (!adapter.isFromShoppingCart) {
                                    ArrayList<SalePageShort> salePageList = adapter.promotionDetail.TargetSalePageList;
                                    ArrayList<PromotionDetailItem> items = new ArrayList<>();
                                    // With no target sale pages not even the title is added.
                                    int size = salePageList.size();
                                    if (size != 0) {
                                        items.add(new PromotionDetailItem.TitleItem(
                                            TorlaNixApp.appContext.getString(StringResources.promotion_products), 0, null));
                                        // Sale pages alternate between the left and right column
                                        for (int i = 0; i < size; i++) {
                                            SalePageShort salePage = salePageList.get(i);
                                            // Even indexes go left and odd ones right, each tagged
                                            // with its index: three pages give Title, Left 0,
                                            // Right 1, Left 2.
                                            if (i % 2 == 0) {
                                                items.add(new PromotionDetailItem.LeftSalePageItem(salePage, false, i));
                                            } else {
                                                items.add(new PromotionDetailItem.RightSalePageItem(salePage, false, i));
                                            }
                                        }
                                    }
                                    adapter.list.addAll(items);
                                }
                            } else if (PromotionHelper.isTargetWithCategoryType(promotion.PromotionConditionType,
                                    promotion.PromotionConditionDiscountType)) {
                                adapter.list.add(new PromotionDetailItem.InfoHeaderItem());
                                // From the cart only target items are built, passing true instead
                                // of false.
                                if (adapter.isFromShoppingCart) {
                                    adapter.list.addAll(adapter.buildTargetSalePageItems(
                                        adapter.promotionDetail.TargetSalePageList, true));
                                } else {
                                    adapter.list.addAll(adapter.buildTargetSalePageItems(
                                        adapter.promotionDetail.TargetSalePageList, false));
                                    adapter.list.addAll(adapter.buildCategorySalePageItems(
                                        adapter.promotionDetail.ShopCategorySalePageList, false));
                                }
                            }
                            adapter.notifyDataSetChanged();

                            // Span indexes are cached, which holds as long as each item's span
                            // size does not change; the list is replaced and notified before this
                            // lookup is made.
                            GridLayoutManager.SpanSizeLookup spanSizeLookup = new PromotionSpanSizeLookup(adapter);
                            spanSizeLookup.setSpanIndexCacheEnabled(true);
                            // A new two-column manager is needed because the one from onCreateView
                            // has no lookup; items with span size 2 fill a row, and items with
                            // span size 1 take one column.
                            GridLayoutManager gridLayoutManager
                                = new GridLayoutManager(PromoteActivityDetailFragmentV2.this.getActivity(), 2);
                            gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
                            promotionList.setLayoutManager(gridLayoutManager);
                            promotionList.setAdapter(adapter);
                            // The variant screen opens only when BuildConfig.app is false; the id
                            // is passed as text along with the web view root domain.
                            adapter.showProductVariantListener =
                                (salePageId, productName, image, currentPrice, originPrice) -> {
                                    if (!BuildConfig.app) {
                                        Intent intent = ShowProductVariantActivity
                                            .getIntent(
                                                getActivity(),
                                                String.valueOf(salePageId),
                                                productName,
                                                image,
                                                currentPrice,
                                                originPrice,
                                                TorlaNixApi.WEBVIEW_ROOT_DOMAIN);
                                        startActivity(intent);
                                    }
                                };
                            trackPromotionDetail();
                        }
                    }
                }));
        }
        // Runs on every resume, even while a request is still pending.
        adapter.notifyDataSetChanged();
        if (this.activityListener != null) {
            // The host's elevation is set to LevelOne here, while getHeaderMode reports
            // DontChange.
            this.activityListener.setElevationLevel(ElevationLevel.LevelOne);
        }
    }

    /**
     * Dereferences promotionDetail, so it must only be called after the detail is loaded, which
     * both callers check.
     */
    public final void trackPromotionDetail() {
        int promotionId = this.getArguments().getInt("promotionId");
        String eventLabel = PromotionHelper.getPromotionTypeText(
            getContext(),
            promotionDetail.PromotionDetail.PromotionConditionType,
            promotionDetail.PromotionDetail.PromotionConditionDiscountType);
        // The event name is a string resource, the label is the promotion type text and the value
        // is the promotion id as text.
        AnalyticsTracker.getTracker()
            .sendEvent(getString(StringResources.fa_promotion_detail),
                eventLabel, String.valueOf(promotionId), false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The tracked screen name depends on whether the screen was opened from the shopping cart.
        if (fromShoppingCart)
            this.trackScreen(getString(StringResources.ga_shoppingcart_promote_activity_screen_name));
        else
            this.trackScreen(getString(StringResources.ga_promote_activity_screen_name));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Reports each grid item's span from the item itself, so a position must be a valid index into
     * adapter.list.
     */
    public class PromotionSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        public PromotionDetailAdapter adapter;
        public PromotionSpanSizeLookup(PromotionDetailAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getSpanSize(int position) {
            // With no adapter every position takes one column.
            return this.adapter == null ? 1 : this.adapter.list.get(position).getSpanSize();
        }
    }
}
