/*
 * Shows a web page whose links to messaging, mail and other app schemes go to installed apps
 * instead of loading in the WebView. When each page finishes loading, its client adds a page-level
 * GET_PHONE bridge. For each URL, the client either launches an app or defers to the parent
 * client.
 */
package com.torlanix.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import app.core.StringResources;

import util.PackageUtils;
import util.UrlUtils;

public class FamilyWebViewWithControlsFragment extends WebViewWithGetContactsJSInterfaceFragment {
    @Override
    public WebViewClient createWebViewClient() {
        return new ExternalLinkWebViewClient();
    }

    @Override
    public void requestLocationPermission() {

    }

    public class ExternalLinkWebViewClient extends WebViewWithControlsFragment.ControlsWebViewClient {
        @Override
        public void onPageFinished(WebView webView, String url) {
            // Defines window.GET_PHONE as an arrow function that passes its one argument on to
            // window.Android.GET_PHONE; this runs before the parent's own finish handling.
            webView.loadUrl("javascript:window.GET_PHONE = (String) => window.Android.GET_PHONE(String);");
            super.onPageFinished(webView, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returning true for any of these schemes keeps the WebView on the current page,
            // whatever happens after.
            if (UrlUtils.isExternalAppUrl(url)
                    || url.startsWith("mms:")
                    || url.startsWith("mmsto:")
                    || url.startsWith("line:")
                    || url.startsWith("mailto:")
                    || url.startsWith("whatsapp:")) {

                // When the LINE or WhatsApp package is missing, an alert with only a confirm
                // button is shown and the link is consumed without launching anything.
                if (url.startsWith("line")) {
                    if (!PackageUtils.isAppInstalled(getContext(), "jp.naver.line.android")) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle(StringResources.alertdialog_title)
                                .setMessage(StringResources.alertdialog_message_not_install_line)
                                .setPositiveButton(StringResources.alertdialog_confirm, null)
                                .show();
                        return true;
                    }
                } else if (url.startsWith("whatsapp")) {
                    if (!PackageUtils.isAppInstalled(getContext(), "com.whatsapp")) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle(StringResources.alertdialog_title)
                                .setMessage(StringResources.alertdialog_message_not_install_whatsapp)
                                .setPositiveButton(StringResources.alertdialog_confirm, null)
                                .show();
                        return true;
                    }
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // With no app for the scheme (none is checked for schemes other than LINE and
                // WhatsApp) the link is dropped and the page stays.
                try {
                    getActivity().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }

            // Every other URL follows the parent client's handling.
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }
}
