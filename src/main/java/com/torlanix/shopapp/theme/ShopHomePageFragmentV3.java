/*
 * Hosts the shop home page as a pull-to-refresh grid of home sections and keeps its floating icon
 * group and back-to-top button in step with scrolling and header state. onCreateView builds the
 * view tree, decorations, adapter and span lookup, and every later method relies on those fields
 * being set. updateItems rebuilds the decorations' section bounds, then hands the new list
 * straight to the adapter. The lifecycle callbacks rebind the adapter, pause and resume banner
 * auto-scroll on attached rows, and call loadData when the adapter is empty on resume.
 */
package com.torlanix.shopapp.theme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.torlanix.base.views.custom.NySwipeRefreshLayout;
import com.torlanix.shopapp.theme.view.InfiniteAutoScrollViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.ReplaySubject;

import java.util.ArrayList;

import theme.DimensionUtils;

import r4.ScrollListenerWrapper;

import s4.ScrollEventBridge;

import appres.IdRes;
import appres.LayoutIds;

import app.shop.main.ToolboxOffsetEvent;
import shophome.ShopHomeListener;

import home.HomeItemDecoration;
import home.HomeSectionAdapter;
import home.HomeSpanSizeLookup;
import home.SectionBackgroundDecoration;

import app.core.home.viewholder.HomeBannerViewHolder;

import app.core.layout.module.item.LayoutItem;

public class ShopHomePageFragmentV3 extends AbsShopHomeDataDroidFragmentV2 implements ShopHomeListener {
    public int fragmentVersion;
    public View iconsView;
    public RecyclerView recyclerView;
    public HomeSectionAdapter adapter;
    public HomeItemDecoration spacingDecoration;
    public SectionBackgroundDecoration sectionDecoration;

    @Override
    public void observeHeaderVisibility(ReplaySubject<ToolboxOffsetEvent> subject) {
        if (subject == null) {
            return;
        }

        subject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableObserver<ToolboxOffsetEvent>() {
                @Override
                public void onNext(ToolboxOffsetEvent headerState) {
                    // When the bottom view is shown, the icons slide up by the full height of the
                    // event's fragment view, so they clear that view; otherwise they settle at -16
                    // pixels. Both moves use a 300 ms decelerating animation.
                    if (headerState.isBottomViewShown()) {
                        iconsView.animate().translationY(-headerState.getFragment().getView().getHeight()).setDuration(300)
                                .setInterpolator(new DecelerateInterpolator()).start();
                    } else {
                        iconsView.animate().translationY(-16).setDuration(300)
                                .setInterpolator(new DecelerateInterpolator()).start();
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
    }

    @Override
    public void updateItems(ArrayList<LayoutItem> items) {
        // Clear item decorations before binding the new data
        spacingDecoration.sectionSpacingHelper.seatMap.clear();
        spacingDecoration.sectionSeatHelper.seatMap.clear();
        sectionDecoration.sectionMap.clear();

        SectionBackgroundDecoration.SectionPair coupons = sectionDecoration.new SectionPair();
        SectionBackgroundDecoration.SectionPair products = sectionDecoration.new SectionPair();
        int viewType;
        // Only view types 1005/1006 (coupons) and 1007/1008 (products) are tracked; any other type
        // is skipped. The head fields take the first match, storing the index in endPosition and
        // the view type in startPosition, and are fixed from then on because neither value can be
        // -1. The tail is overwritten on each match. Example: if the heads start at -1 and the
        // types are [1001, 1005, 1006, 1007], coupons get head (1005, 1) and tail (1006, 2), and
        // products get head and tail (1007, 3).
        for (int i = 0; i < items.size(); i++) {
            viewType = items.get(i).getViewType();
            switch (viewType) {
                case 1005:
                case 1006:
                    // the first item of the section marks its start, the last one its end
                    if (coupons.headRange.startPosition == -1 || coupons.headRange.endPosition == -1) {
                        coupons.headRange.endPosition = i;
                        coupons.headRange.startPosition = viewType;
                    }
                    coupons.tailRange.endPosition = i;
                    coupons.tailRange.startPosition = viewType;
                    break;
                case 1007:
                case 1008:
                    if (products.headRange.startPosition == -1 || products.headRange.endPosition == -1) {
                        products.headRange.endPosition = i;
                        products.headRange.startPosition = viewType;
                    }
                    products.tailRange.endPosition = i;
                    products.tailRange.startPosition = viewType;
                    break;
                default:
                    break;
            }
        }

        sectionDecoration.drawSection(coupons);
        sectionDecoration.drawSection(products);

        FragmentActivity activity = this.getActivity();
        // The activity's pager is passed to the adapter along with the activity, so this needs the
        // fragment to be attached.
        ViewPager pager = (ViewPager) getActivity().findViewById(IdRes.shop_main_pager);
        adapter.activity = activity;
        adapter.viewPager = pager;
        // The adapter keeps the caller's list itself rather than a copy, so a later clearItems or
        // onDestroyView also empties that list.
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemsChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearItems() {
        adapter.items.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = this.getArguments();
        if (args != null) {
            // A missing key leaves 0 here, and this value is later added to the icon group's
            // bottom margin in pixels.
            this.fragmentVersion = args.getInt("com.shop.main.fragment.v3");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The refresh layout is the root, and attaching the page layout to it makes inflate return
        // that root, which is why view can be cast to NySwipeRefreshLayout below.
        mNySwipeRefreshLayout = (SwipeRefreshLayout) inflater.inflate(
                LayoutIds.swipe_refresh_widget, container, false);
        View view = inflater.inflate(LayoutIds.shop_homepage_v2, mNySwipeRefreshLayout, true);

        // Runs after mNySwipeRefreshLayout is assigned, which the refresh setup needs.
        initRefreshLayout();

        iconsView = view.findViewById(IdRes.shop_home_icons_viewgroup);

        RelativeLayout.LayoutParams lp =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom margin is 16 dp converted to pixels, plus fragmentVersion.
        lp.setMargins(0, 0, 0, fragmentVersion + DimensionUtils.dpToPx(16, getContext().getResources().getDisplayMetrics()));
        iconsView.setLayoutParams(lp);


        recyclerView = view.findViewById(IdRes.recycler_view);
        recyclerView.setHasFixedSize(true);
        ((NySwipeRefreshLayout) view).setScrollableChild(recyclerView);
        // A 6-span grid; HomeSpanSizeLookup, which is given the adapter, decides how many of the 6
        // spans each item takes, and its span-index cache is on.
        GridLayoutManager layoutManager = new GridLayoutManager(this.getActivity(), 6);
        recyclerView.setLayoutManager(layoutManager);
        spacingDecoration = new HomeItemDecoration();
        sectionDecoration = new SectionBackgroundDecoration();
        recyclerView.addItemDecoration(spacingDecoration);
        recyclerView.addItemDecoration(sectionDecoration);

        adapter = new HomeSectionAdapter(recyclerView);
        recyclerView.setAdapter(adapter);
        HomeSpanSizeLookup spanSizeProvider = new HomeSpanSizeLookup();
        spanSizeProvider.adapter = adapter;
        spanSizeProvider.setSpanIndexCacheEnabled(true);
        layoutManager.setSpanSizeLookup(spanSizeProvider);

        final ImageView topButton = (ImageView) view.findViewById(IdRes.top_btn);

        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Positive dy means the content moves toward later items, so the button hides.
                // Negative dy shows it again, and zero changes nothing. Visibility is only set
                // when it actually differs.
                if (dy > 0) {
                    // scroll up(hide top button)
                    if (topButton.getVisibility() != View.INVISIBLE) {
                        topButton.setVisibility(View.INVISIBLE);
                    }
                } else if (dy < 0) {
                    // scroll down(show top button)
                    if (topButton.getVisibility() != View.VISIBLE) {
                        topButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        };

        // The visibility listener is not added directly: it is passed, along with this fragment,
        // through ScrollEventBridge and then ScrollListenerWrapper.
        recyclerView.addOnScrollListener(new ScrollListenerWrapper(new ScrollEventBridge(this, listener)));
        return view;
    }

    @Override
    public void onDestroyView() {
        // The list is emptied and the grid rebound before the view is torn down.
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only rows currently attached to the RecyclerView are visited, so banners that have
        // scrolled off screen are not stopped here.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder instanceof HomeBannerViewHolder) {
                InfiniteAutoScrollViewPager pager = ((HomeBannerViewHolder) holder).autoScrollViewPager;
                if (pager != null && pager.isAutoScrollable()) {
                    pager.stopAutoScroll();
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder instanceof HomeBannerViewHolder) {
                InfiniteAutoScrollViewPager pager = ((HomeBannerViewHolder) holder).autoScrollViewPager;
                if (pager != null && pager.isAutoScrollable()) {
                    // Auto-scroll restarts only for banner pagers that report themselves
                    // auto-scrollable.
                    pager.startAutoScroll();
                }
            }
        }

        // An empty adapter on resume triggers a data load.
        if(adapter.getItemCount() == 0){
            loadData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebinds all rows each time the fragment starts.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // This can be called before onCreateView, when adapter is still null.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
