/*
 * Fetches the shop's home layout and turns each section into LayoutItems, joined in section order
 * and passed to the subclass through ShopHomeListener. Template sections, the hot sale ranking and
 * smart tag recommendations each map to their own item type, and any section with items gets a
 * title item in front. A subclass must set mNySwipeRefreshLayout before it calls initRefreshLayout
 * or loadData, and it must implement ShopHomeListener, because loadData casts the fragment to it.
 * Pending requests are held in disposables, which is cleared when the fragment is destroyed.
 */
package com.torlanix.shopapp.theme;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torlanix.data.model.home.HomeLayoutRoot;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.model.salepage.SalePageSmartTagData;
import com.torlanix.graphql.api.Android_smartTagDataQuery;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.base.config.AppConfig;
import app.core.data.home.ranking.HotSaleRankItem;
import app.core.layout.module.item.LayoutItem;
import diagnostics.ErrorReporter;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import shophome.ShopHomeListener;

/**
 * Loads the shop's home sections and hands them, as home list items, to the tab (a
 * ShopHomeListener): each section's title, then its layout templates, hot sale items or the sale
 * pages of its smart tag. Pulling the list down loads it again.
 */
public abstract class AbsShopHomeDataDroidFragmentV2 extends Fragment {
    /** View types of the sections whose items are layout templates, by component name. */
    public static final Map<String, Integer> TEMPLATE_TYPES = new HashMap<>();

    static {
        TEMPLATE_TYPES.put("SignboardImage", 1003);
        TEMPLATE_TYPES.put("SpBanner", 1004);
        TEMPLATE_TYPES.put("SpThemeAd", 1005);
        TEMPLATE_TYPES.put("SpThemeProduct", 1006);
        TEMPLATE_TYPES.put("SpHotspotAd", 1007);
        TEMPLATE_TYPES.put("SpText", 1008);
    }

    public SwipeRefreshLayout mNySwipeRefreshLayout;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public void initRefreshLayout() {
        mNySwipeRefreshLayout.setOnRefreshListener(this::loadData);
    }

    public void loadData() {
        final int shopId = AppConfig.getShopId();
        // concatMap keeps the sections in layout order, even while a recommendation section waits
        // on its query. reduce then joins the per-section lists into one list, which is emitted
        // once every section has finished.
        disposables.add(TorlaNixApiClient.instance.shopService.getHomeLayout(shopId)
                .subscribeOn(Schedulers.io())
                .flatMap(root -> Flowable.fromIterable(root.Data.Sections)
                        .concatMap(section -> itemsOf(section, shopId))
                        .reduce(new ArrayList<LayoutItem>(), (all, part) -> {
                            all.addAll(part);
                            return all;
                        })
                        .toFlowable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    mNySwipeRefreshLayout.setRefreshing(false);
                    // The answer can arrive after the fragment has been removed. The refresh
                    // spinner is stopped either way, but the items are only delivered while the
                    // fragment is added.
                    if (isAdded()) {
                        ((ShopHomeListener) this).updateItems(items);
                    }
                }, error -> {
                    // Any failure, including one section's tag query, ends the whole load here, so
                    // no items are delivered and the previous list stays on screen.
                    mNySwipeRefreshLayout.setRefreshing(false);
                    ErrorReporter.logError(error);
                }));
    }

    /** A section's items under its title; a section with nothing to show is left out. */
    public static Flowable<List<LayoutItem>> itemsOf(HomeLayoutRoot.Section section, int shopId) {
        Flowable<List<LayoutItem>> items;
        // A component name missing from TEMPLATE_TYPES yields null and falls through to the other
        // cases.
        Integer templateType = TEMPLATE_TYPES.get(section.ComponentName);
        if (templateType != null) {
            List<LayoutItem> list = new ArrayList<>();
            for (LayoutTemplateData template : section.Templates) {
                list.add(new LayoutItem(templateType, template, section.ComponentName));
            }
            items = Flowable.just(list);
        } else if ("HotSaleRank".equals(section.ComponentName)) {
            List<LayoutItem> list = new ArrayList<>();
            for (HotSaleRankItem item : section.HotSaleRankItems) {
                list.add(new LayoutItem(1010, item, section.ComponentName));
            }
            items = Flowable.just(list);
        } else if ("RecommendSalePage".equals(section.ComponentName) && section.TagId != null) {
            // A RecommendSalePage section without a TagId goes to the empty case below. With a
            // TagId, its sale pages come from a smart tag query, and a null page yields an empty
            // list.
            items = TorlaNixApiClient.query(new Android_smartTagDataQuery(shopId, section.TagId)).map(data -> {
                List<LayoutItem> list = new ArrayList<>();
                if (data.getPage() != null) {
                    for (SalePageShort salePage : new SalePageSmartTagData(data.getPage()).getProductList()) {
                        list.add(new LayoutItem(1011, salePage, section.ComponentName));
                    }
                }
                return list;
            });
        } else {
            // Unknown component names give an empty list, and the title step leaves it empty, so
            // the section does not appear.
            items = Flowable.just(new ArrayList<>());
        }
        return items.map(list -> {
            if (!list.isEmpty()) {
                // The title goes first, and only on non-empty lists. For example, a section with
                // three SpBanner templates becomes four items: the 1012 title, then three 1004
                // items.
                list.add(0, new LayoutItem(1012, section.Title, section.ComponentName));
            }
            return list;
        });
    }

    @Override
    public void onDestroy() {
        // clear disposes pending loads so that no answer reaches a destroyed fragment, while the
        // container stays usable.
        disposables.clear();
        super.onDestroy();
    }
}
