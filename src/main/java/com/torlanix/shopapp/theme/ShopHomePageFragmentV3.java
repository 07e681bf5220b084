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

import display.DimensionUtils;

import scroll.ScrollListenerWrapper;

import events.ScrollEventBridge;

import widgets.WidgetLayoutIds;

import resources.IdRes;
import resources.LayoutIds;

import shophome.HeaderState;
import shophome.ShopHomeListener;

import homelist.HomeAdapter;
import homelist.SectionDecoration;
import homelist.SpacingDecoration;
import homelist.SpanSizeProvider;

import viewholders.BannerViewHolder;

import pageitems.PageItem;

public class ShopHomePageFragmentV3 extends AbsShopHomeDataDroidFragmentV2 implements ShopHomeListener {
    public int fragmentVersion;
    public View iconsView;
    public RecyclerView recyclerView;
    public HomeAdapter adapter;
    public SpacingDecoration spacingDecoration;
    public SectionDecoration sectionDecoration;

    @Override
    public void observeHeaderVisibility(ReplaySubject<HeaderState> subject) {
        if (subject == null) {
            return;
        }

        // Emissions are always handled on the main thread because onNext animates a view. Errors
        // and completion are ignored, and the returned disposable is not kept, so the subscription
        // is not cancelled by this fragment.
        subject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableObserver<HeaderState>() {
                @Override
                public void onNext(HeaderState headerState) {
                    // When the header is visible the icons move up by its full height; otherwise
                    // they rest 16 pixels up, both over 300 ms.
                    if (headerState.visible) {
                        iconsView.animate().translationY(-headerState.header.getView().getHeight()).setDuration(300)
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
    public void updateItems(ArrayList<PageItem> items) {
        // Clear item decorations before binding the new data
        spacingDecoration.firstGroup.entries.clear();
        spacingDecoration.secondGroup.entries.clear();
        sectionDecoration.sections.clear();

        // Sections are rebuilt from scratch each time; a section whose view types never occur
        // keeps its start and end markers as set by the Section constructor.
        SectionDecoration.Section coupons = sectionDecoration.new Section();
        SectionDecoration.Section products = sectionDecoration.new Section();
        int viewType;
        // Start is set only once, by the first matching item, and end is overwritten by every
        // match, so each section spans from its first to its last matching position even if other
        // items sit in between.
        for (int i = 0; i < items.size(); i++) {
            viewType = items.get(i).getViewType();
            switch (viewType) {
                case 1005:
                case 1006:
                    // the first item of the section marks its start, the last one its end
                    if (coupons.start.viewType == -1 || coupons.start.position == -1) {
                        coupons.start.position = i;
                        coupons.start.viewType = viewType;
                    }
                    coupons.end.position = i;
                    coupons.end.viewType = viewType;
                    break;
                case 1007:
                case 1008:
                    if (products.start.viewType == -1 || products.start.position == -1) {
                        products.start.position = i;
                        products.start.viewType = viewType;
                    }
                    products.end.position = i;
                    products.end.viewType = viewType;
                    break;
                default:
                    break;
            }
        }

        sectionDecoration.addSection(coupons);
        sectionDecoration.addSection(products);

        FragmentActivity activity = this.getActivity();
        // The pager is looked up on the host activity, not this fragment's view, so this only
        // finds it when the activity layout holds that id.
        ViewPager pager = (ViewPager) getActivity().findViewById(IdRes.shop_main_pager);
        adapter.activity = activity;
        adapter.viewPager = pager;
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
            // A missing key yields 0, so fragmentVersion stays 0 when the argument is absent.
            this.fragmentVersion = args.getInt("com.shop.main.fragment.v3");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The swipe layout is the root; the page is inflated into it with attach set to true, so
        // view is the swipe layout itself, which is why it can be cast to NySwipeRefreshLayout
        // below.
        mNySwipeRefreshLayout = (SwipeRefreshLayout) inflater.inflate(
                WidgetLayoutIds.swipe_refresh_widget, container, false);
        View view = inflater.inflate(LayoutIds.shop_homepage_v2, mNySwipeRefreshLayout, true);

        initRefreshLayout();

        iconsView = view.findViewById(IdRes.shop_home_icons_viewgroup);

        RelativeLayout.LayoutParams lp =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom margin adds fragmentVersion as raw pixels to 16 dp; for example with
        // fragmentVersion 0 on a 2x density screen the margin is 32 px.
        lp.setMargins(0, 0, 0, fragmentVersion + DimensionUtils.dpToPx(16, getContext().getResources().getDisplayMetrics()));
        iconsView.setLayoutParams(lp);


        recyclerView = view.findViewById(IdRes.recycler_view);
        recyclerView.setHasFixedSize(true);
        ((NySwipeRefreshLayout) view).setScrollableChild(recyclerView);
        // The grid has 6 spans; SpanSizeProvider decides per item how many of the 6 it takes, so a
        // full-width row takes all 6.
        GridLayoutManager layoutManager = new GridLayoutManager(this.getActivity(), 6);
        recyclerView.setLayoutManager(layoutManager);
        spacingDecoration = new SpacingDecoration();
        sectionDecoration = new SectionDecoration();
        recyclerView.addItemDecoration(spacingDecoration);
        recyclerView.addItemDecoration(sectionDecoration);

        adapter = new HomeAdapter(recyclerView);
        recyclerView.setAdapter(adapter);
        SpanSizeProvider spanSizeProvider = new SpanSizeProvider();
        spanSizeProvider.adapter = adapter;
        // Span index caching assumes an item's span size only changes with its position, and the
        // cache is reset by the lookup when the adapter notifies changes.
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
                // Positive dy moves content toward the end of the list, so the top button hides;
                // any upward scroll shows it again. A dy of 0 leaves it unchanged.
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

        // The listener is wrapped so this fragment also receives the scroll events through the
        // bridge, besides the button handling above.
        recyclerView.addOnScrollListener(new ScrollListenerWrapper(new ScrollEventBridge(this, listener)));
        return view;
    }

    @Override
    public void onDestroyView() {
        // Items are cleared before the view goes away, so onResume sees an empty adapter and
        // reloads the data when the view is recreated.
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only attached children are visited; banners scrolled off screen are not stopped here.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder instanceof BannerViewHolder) {
                InfiniteAutoScrollViewPager pager = ((BannerViewHolder) holder).autoScrollViewPager;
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
            if (holder instanceof BannerViewHolder) {
                InfiniteAutoScrollViewPager pager = ((BannerViewHolder) holder).autoScrollViewPager;
                if (pager != null && pager.isAutoScrollable()) {
                    pager.startAutoScroll();
                }
            }
        }

        // Data is fetched only when nothing is bound, avoiding a reload on every resume.
        if(adapter.getItemCount() == 0){
            loadData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
