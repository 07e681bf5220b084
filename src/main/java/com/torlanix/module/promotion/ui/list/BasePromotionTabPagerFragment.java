/*
 * Base for promotion screens that show pages in a ViewPager with a TabLayout. Subclasses build the
 * view in createPageView and register pages with addTab, which fills the parallel title and
 * fragment-name lists of the pager adapter created in onCreate. onActivityCreated binds adapter,
 * pager and tabs and restores the selected page saved by onSaveInstanceState. onDestroyView
 * empties the lists and drops the pager.
 */
package com.torlanix.module.promotion.ui.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torlanix.base.views.appcompat.ActionBarFragment;

import lc.PromotionComponentHolder;

import theme.ThemeColors;
import theme.ThemeHelper;

public abstract class BasePromotionTabPagerFragment extends ActionBarFragment
    implements ViewPager.OnPageChangeListener {

    private final static String SAVED_STATE_SELECTED_NAVIGATION_ITEM = "savedStateSelectedNavigationItem";

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ProgressBar progressBar;
    public PromotionComponentHolder pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter gets the child fragment manager and lives from onCreate onward, outliving
        // any single view.
        this.pagerAdapter = new PromotionComponentHolder(this.getContext(), this.getChildFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return this.createPageView(inflater, container, savedInstanceState);
    }

    /**
     * Implementations must assign viewPager and tabLayout, since onActivityCreated uses both
     * afterwards.
     */
    public abstract View createPageView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.addOnPageChangeListener(this);

        // Called after the adapter is set so the tabs are built from its pages.
        this.tabLayout.setupWithViewPager(this.viewPager);

        int tabColor = ThemeHelper.getInstance().getTabIndicatorColor(ThemeColors.getTabIndicatorDefaultColor());
        this.tabLayout.setSelectedTabIndicatorColor(tabColor);

        // The key is present only if viewPager was non-null when the state was saved.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(SAVED_STATE_SELECTED_NAVIGATION_ITEM)) {
                this.viewPager.setCurrentItem(savedInstanceState.getInt(SAVED_STATE_SELECTED_NAVIGATION_ITEM));
            }
        }
    }

    @Override
    public void onDestroyView() {
        this.pagerAdapter.notifyDataSetChanged();
        // Because the adapter outlives the view, emptying both lists means addTab on a recreated
        // view starts from nothing instead of adding after the old entries.
        this.pagerAdapter.titles.clear();
        this.pagerAdapter.fragmentNames.clear();

        viewPager.removeAllViews();
        viewPager = null;

        super.onDestroyView();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save the current selected navigation item index in the out state bundle.

        if (viewPager != null)
            outState.putInt(SAVED_STATE_SELECTED_NAVIGATION_ITEM, viewPager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    /**
     * Index i of titles and fragmentNames describes the same page, so both lists must grow
     * together; the adapter is not notified here.
     */
    public void addTab(String title, String fragmentName) {
        this.pagerAdapter.titles.add(title);
        this.pagerAdapter.fragmentNames.add(fragmentName);
    }
}
