/*
 * Shows a two-column grid of free-gift sale pages and opens the chosen page when it is tapped.
 * onCreate takes the page list from the arguments, and onCreateView builds the grid: a spacing
 * decoration, a span of 2, a GridLayoutManager and an adapter filled with that list. While the
 * fragment is started it is registered on the default greenrobot EventBus, and click events reach
 * onEventMainThread. onResume refreshes the adapter, which onCreateView must already have created.
 */
package com.torlanix.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.views.appcompat.RetrofitActionBarFragment;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.event.salepagelistevent.SalePageListClickEvent;
import com.torlanix.ui.TripleLayoutRecyclerView;

import java.util.ArrayList;

import theme.DimensionUtils;

import navigation.SalePageActionHelper;

import appres.DimenResources;
import appres.IdRes;
import appres.LayoutIds;
import app.core.StringResources;

import cart.AddToCartSource;

import decoration.GridSpaceDecoration;

import salepagelist.SalePageGridAdapter;

public class FreeGiftSalePageListFragment extends RetrofitActionBarFragment {

    public TripleLayoutRecyclerView recyclerView;
    public SalePageGridAdapter adapter;
    public ArrayList<SalePageShort> salePages;
    public RecyclerView.ItemDecoration itemDecoration;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.showToast(StringResources.freegift_mustbuy_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments().getInt("com.torlanix.category.freegiftsalepalgelistfragment.categoryid");
        this.salePages = getArguments().getParcelableArrayList("com.torlanix.category.freegiftsalepalgelistfragment.data");

        this.itemDecoration = new GridSpaceDecoration();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.freegift_salepage_list_main, container, false);

        recyclerView = (TripleLayoutRecyclerView) rootView.findViewById(IdRes.recyclerview);

        // onCreateView replaces the decoration made in onCreate with a fresh one, so each new view
        // gets its own configured instance.
        itemDecoration = new GridSpaceDecoration();
        GridSpaceDecoration decoration = (GridSpaceDecoration) itemDecoration;
        decoration.setLayoutType(ListLayoutType.GRID);
        decoration.setItemSpaceRes(DimenResources.xsmall_space);
        // The 8 dp edge space is turned into pixels using the current display density. For
        // example, at a density of 2.0 it becomes 16 px.
        decoration.setEdgeSpace(DimensionUtils.dpToPx(
                8.0F,
                this.requireContext().getResources().getDisplayMetrics()
        ));
        recyclerView.addItemDecoration(itemDecoration);
        // The view span of 2 matches the two columns of the GridLayoutManager set below.
        recyclerView.setViewSpan(2);

        adapter = new SalePageGridAdapter();

        // salePages is copied into the adapter's own item list, so the argument list must be
        // non-null.
        adapter.items.addAll(salePages);
        adapter.notifyDataSetChanged();

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    /**
     * 點擊商品事件
     */
    public void onEventMainThread(SalePageListClickEvent event) {
        SalePageShort mItem = event.getSalePageShort();
        // The tapped item's SalePageId opens its sale page, with the default add-to-cart source.
        SalePageActionHelper.create(AddToCartSource.DEFAULT, mItem.SalePageId)
                .navigate(getActivity(), null);
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.trackScreen(this.getString(StringResources.ga_free_gift_salepage_list));
        // Registering here and unregistering in onStop keeps click handling limited to the time
        // the fragment is visible. Registering twice without unregistering would make EventBus
        // throw.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }
}
