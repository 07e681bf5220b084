/*
 * Shows shop information in a tab layout with a pager and a progress bar. Creating the view starts
 * the request for the configured shop's id and URL key, which is handled by a ShopInfoSubscriber
 * that is given this fragment. The returned Disposable goes to addDisposable, so the base fragment
 * holds the subscription.
 */
package com.torlanix.shopinformation;

import shopinfo.ShopInfoSubscriber;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torlanix.base.views.appcompat.RetrofitActionBarFragment;
import com.torlanix.retrofit.TorlaNixApiClient;

import app.core.base.config.AppConfig;

import io.reactivex.disposables.Disposable;

import theme.ElevationLevel;

import rx.RxSchedulerUtils;

import app.core.StringResources;
import appres.IdRes;
import appres.LayoutIds;

public class ShopInformationTabFragment
        extends RetrofitActionBarFragment 
{

    public static final int DEFAULT_TAB = 0;

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ProgressBar progressBar;

    @Override
    public ElevationLevel getElevationLevel() {
        return ElevationLevel.LevelZero;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sidebar version 2 uses a different title string; any other version uses the standard
        // shop information title.
        this.setActionBarTitle(AppConfig.HostConfig.getSidebarVersion() == 2 ? StringResources.sidebar_shop_info_wording_v2 : StringResources.actionbar_title_shop_information);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.shop_intro_tab_layout, container, false);
        tabLayout = v.findViewById(IdRes.shop_intro_tabs);
        viewPager = v.findViewById(IdRes.shop_intro_view_pager);
        progressBar = v.findViewById(IdRes.shop_intro_progress_bar);
        int mShopId = AppConfig.HostConfig.getShopId();
        String mShopUrlKey = AppConfig.HostConfig.getShopUrlKey();

        ShopInfoSubscriber subscriber = new ShopInfoSubscriber(this);
        // The request is wrapped by RxSchedulerUtils.applySchedulers before the subscriber is
        // attached, so threading is decided there rather than in this fragment.
        Disposable disposable = RxSchedulerUtils.applySchedulers(TorlaNixApiClient.INSTANCE.apiService.getShopInformation(mShopId, mShopUrlKey))
                .subscribeWith(subscriber);
        addDisposable(disposable);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after tabLayout has been set in onCreateView.
        ElevationLevel.elevate(tabLayout, ElevationLevel.LevelOne);
    }
}
