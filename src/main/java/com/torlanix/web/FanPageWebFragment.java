/*
 * Opens the Facebook home page as a web fragment, with its own options menu and screen-view
 * tracking.
 */
package com.torlanix.web;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import app.core.StringResources;

import analytics.AnalyticsTracker;

public class FanPageWebFragment extends WebViewWithControlsFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the parent's onCreate already sees this URL and title.
        this.url = "https://www.facebook.com/";
        this.title = this.getString(StringResources.sidebar_fanpage);
        this.setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getActivity() instanceof WebViewContentActivity) {
            ((WebViewContentActivity) getActivity()).configureOptionsMenu(true, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen view is sent only when this fragment stands alone, not when it is nested
        // inside another fragment.
        if (getParentFragment() == null) {
            AnalyticsTracker.getInstance().sendScreenView(this.getString(StringResources.fa_fan_page), null, null, false);
        }
    }

}
