/*
 * Displays one announcement string taken from the fragment arguments, or an empty-state view when
 * that string is missing. The layout is inflated without a parent, and only the empty view's
 * visibility differs between the two cases.
 */
package com.torlanix.notify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torlanix.base.views.appcompat.RetrofitActionBarFragment;
import com.torlanix.views.TorlanixEmptyView;

import appres.IdRes;
import appres.LayoutIds;

public class NotifyAnnounceFragment extends RetrofitActionBarFragment {

    public TextView titleView;
    public TorlanixEmptyView emptyView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String detail = getArguments().getString("com.torlanix.notify.announce.bundle");
        View view = inflater.inflate(LayoutIds.notify_announce_layout, null);
        titleView = view.findViewById(IdRes.notify_announcement_view);
        emptyView = view.findViewById(IdRes.notify_announcement_empty_view);
        // TextUtils.isEmpty treats both null and "" as empty, so either one leaves the title
        // untouched and shows the empty view.
        if (!TextUtils.isEmpty(detail)) {
            titleView.setText(detail);
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
