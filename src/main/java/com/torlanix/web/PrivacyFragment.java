/*
 * Loads the shop's app privacy page with the privacy title and a back button.
 */
package com.torlanix.web;

import android.os.Bundle;

import app.core.base.config.AppConfig;

import c6.WebUrls;

import app.core.StringResources;
import common.ActivityUiHelper;

/**
 * The web fragment of privacy
 */

public class PrivacyFragment extends WebViewWithControlsFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		int shopId = AppConfig.instance.getShopId();
		url = "https://" + WebUrls.config.getHost() + "/MyAccount/AppPrivacy?shopId=" + shopId;
		super.onCreate(savedInstanceState);
		setActionBarTitle(getString(StringResources.actionbar_title_privacy));
		if (getActivity() instanceof WebViewContentActivity) {
            ((WebViewContentActivity)getActivity()).showBackButton();
        }
		ActivityUiHelper.INSTANCE.update(getActivity(), false);
	}
}
