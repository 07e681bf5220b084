/*
 * Web fragment that loads the point swap page on the configured host. Its client lets the WebView
 * load most URLs itself, but a URL whose isOpenExternalBrowser query flag is true is handed to
 * AddToCartSource as an ACTION_VIEW intent, and the current activity then closes unless it is the
 * only one left.
 */
package com.torlanix.brivanor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import com.torlanix.web.WebViewWithControlsFragment

import cart.AddToCartSource

import app.core.base.config.AppConfig

import app.core.base.activity.ActivityStack

class PointSwapRelayWebView() : WebViewWithControlsFragment() {
    inner class RelayWebViewClient : WebViewWithControlsFragment.BaseWebViewClient() {
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            val uri: Uri = Uri.parse(url)
            // Android treats the parameter as false only when it is "false" or "0" (any case), and
            // a missing parameter gives the default false; so "?isOpenExternalBrowser=1" opens
            // externally.
            val isOpenExternalBrowser: Boolean = uri.getBooleanQueryParameter("isOpenExternalBrowser", false)
            if (!isOpenExternalBrowser) {
                return false
            }
            val activity: Activity? = getActivity()
            if (activity != null) {
            AddToCartSource
                    .create(url,
                        Intent.FLAG_ACTIVITY_NEW_TASK,
                        0,
                        Intent.ACTION_VIEW, null, 20)
                .open(activity, null)
                val stackSize: Int = ActivityStack.activities.size
                // keep the last remaining activity open
                if (stackSize != 1) {
                    activity.finish()
                }
            }
            // Returns true even when the activity is null, so a flagged URL is never loaded inside
            // this WebView.
            return true
        }
    }

    override fun createWebViewClient(): WebViewClient {
        return RelayWebViewClient()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after super.onCreate, so the page URL always uses the host from the current config.
        url = "https://" + AppConfig.HostConfig.getHost() + "/pointswap";
    }
}
