/*
 * Shows the member-rights announcement as HTML inside the web fragment, and adds a back button
 * when the arguments ask for one.
 */
package com.torlanix.web;

import android.os.Bundle;

import app.core.StringResources;
import common.ActivityUiHelper;

public class MemberRightFragment extends WebViewWithControlsFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // title is filled in by onCreate, which runs before this method.
        setActionBarTitle(title);
        if (this.getArguments() != null && this.getArguments().getBoolean(
                "com.torlanix.extra.is.need.show.back")) {
            if (getActivity() instanceof WebViewContentActivity) {
                ((WebViewContentActivity)getActivity()).showBackButton();
            }
            ActivityUiHelper.INSTANCE.update(getActivity(), false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getString(StringResources.member_right_announcement);
        StringBuilder sBuilder = new StringBuilder();
        // The viewport tag fixes the width to the device and turns off zoom. It is prefixed to
        // whatever htmlContent holds after the parent's onCreate; a null htmlContent would be
        // appended as the text null.
        sBuilder.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1,user-scalable=no,maximum-scale=1.0\">\n");
        sBuilder.append(htmlContent);
        htmlContent = sBuilder.toString();
    }
}
