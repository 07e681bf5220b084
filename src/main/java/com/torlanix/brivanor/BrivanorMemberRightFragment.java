/*
 * Shows the benefit text of the VIP member card on a single text view. The card data comes from
 * the arguments in onCreateView, and the text is written on each resume, so both the arguments and
 * the whole getter chain must be non-null.
 */
package com.torlanix.brivanor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.base.views.appcompat.ActionBarFragment;
import com.torlanix.data.model.brivanor.VipMemberDataRoot;

import appres.IdRes;
import appres.LayoutIds;
import app.core.StringResources;

/**
 * Shows the benefit text of the VIP member card passed in under BRIVANOR_DATA.
 */
public class BrivanorMemberRightFragment extends ActionBarFragment {
    public TextView privacyText;
    public VipMemberDataRoot vipMemberData;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The page title is shown as a toast and does not set the action bar title.
        this.showToast(StringResources.brivanor_memberright);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.brivanor_privacy_layout, container, false);
        privacyText = rootView.findViewById(IdRes.brivanor_memberright_privacy);

        // Arguments are read here rather than in onCreate, so the data is parsed again whenever
        // the view is recreated.
        vipMemberData = this.getArguments().getParcelable("BRIVANOR_DATA");

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Running in onResume rewrites the text each time the screen returns to the foreground.
        privacyText.setText(vipMemberData.getDatum().getVipShopMemberCard().getBenefit());
    }
}
