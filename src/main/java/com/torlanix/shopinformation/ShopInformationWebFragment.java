/*
 * Shows a shop's HTML summary and supplier details, both read from a parcelable ShopIntroduceData
 * argument. If adult content is censored, a blur image replaces the WebView. A single tap on the
 * summary opens the same HTML in ShopInformationWebActivity through SummaryGestureListener.
 * Supplier details are filled in only when the argument is present, and the whole supplier block
 * is hidden for some regions.
 */
package com.torlanix.shopinformation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torlanix.base.views.appcompat.RetrofitActionBarFragment;
import com.torlanix.data.model.shopintroduction.ShopIntroduceData;
import com.torlanix.web.ShopInformationWebActivity;

import app.core.base.config.AppConfig;

import country.CountryProvider;

import app.core.base.censor.AdultCensorConfig;

import app.core.StringResources;
import appres.IdRes;
import appres.LayoutIds;
import resources.WebViewUtils;

import utils.StringUtils;

public class ShopInformationWebFragment extends RetrofitActionBarFragment {

    /**
     * Created only when the argument data exists, and used by the WebView's touch listener.
     */
    public GestureDetector gestureDetector;
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.shop_info_webview_layout, container, false);

        WebView webView = v.findViewById(IdRes.shop_info_webview);
        ImageView blurIv = v.findViewById(IdRes.shop_info_blur_iv);

        if (AdultCensorConfig.INSTANCE.isAdultCensored()) {
            blurIv.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            blurIv.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }

        LinearLayout supplierLayout = v.findViewById(IdRes.shop_info_supplier_layout);
        TextView supplierName = v.findViewById(IdRes.shop_info_supplier_name);
        TextView supplierContact = v.findViewById(IdRes.shop_info_supplier_phone);
        TextView supplierAddress = v.findViewById(IdRes.shop_info_supplier_address);

        // getArguments() must be non-null here, or this call throws; a null parcelable just skips
        // the block below.
        final ShopIntroduceData data = getArguments().getParcelable("com.torlanix.shopintroduction.shop.introduction");
        if (data != null) {
            // The gesture listener gets its own copy of the summary string, so a tap opens
            // whatever HTML is loaded into the WebView here.
            gestureDetector = new GestureDetector(getActivity(), new SummaryGestureListener(getActivity(), data.getShopSummary()));
            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setJavaScriptEnabled(false);
            // The HTML loads with a null base URL, with zoom and JavaScript turned off beforehand.
            webView.loadDataWithBaseURL(null, data.getShopSummary(), "text/html", "UTF-8", null);
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    // Returning false lets the WebView still handle every touch, such as
                    // scrolling; the detector only watches the events for a single tap.
                    return false;
                }
            });
            WebViewUtils.configure(webView, false);
            String supplierNameString = getString(StringResources.shop_info_supplier_name, data.getSupplierName());
            String tel = getString(StringResources.shop_info_supplier_company_phone, data.getSupplierCompanyPhone());
            // The address is one string built from city, district and street address, in that
            // order.
            String address = getString(StringResources.shop_info_supplier_company_address, data.getSupplierCompanyCity(), data.getSupplierCompanyDistrict(), data.getSupplierCompanyAddress());

            supplierName.setText(supplierNameString);
            supplierContact.setText(tel);
            supplierAddress.setText(address);

            // The registration number row is shown only when the region code is "tw" and the
            // number is non-null and non-empty; otherwise it keeps its visibility from the layout.
            if (AppConfig.HostConfig.getRegionCode().equalsIgnoreCase("tw")
                    && data.getSupplierRegistrationNumber() != null && !data.getSupplierRegistrationNumber().isEmpty()) {
                String registrationNumber =
                        getString(StringResources.shop_info_supplier_registration_number,
                                data.getSupplierRegistrationNumber());
                TextView supplierRegistrationNumber = v.findViewById(IdRes.shop_info_supplier_registration_number);
                supplierRegistrationNumber.setVisibility(View.VISIBLE);
                supplierRegistrationNumber.setText(registrationNumber);
            }
        }
        // This runs whether or not the data exists, and hides the whole supplier block when the
        // region code is "px" or the device country code is "hk".
        if (AppConfig.HostConfig.getRegionCode().equalsIgnoreCase("px") ||
                new CountryProvider(requireContext()).getCountryCode().equalsIgnoreCase("hk")) {
            supplierLayout.setVisibility(View.GONE);
        }

        return v;
    }

    /**
     * Turns a confirmed single tap into launching the full-screen summary activity.
     */
    public static class SummaryGestureListener extends GestureDetector.SimpleOnGestureListener {
        public Context context;
        public String summary;

        public SummaryGestureListener(Context context, String summary) {
            this.summary = summary;
            this.context = context;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A null or empty summary returns false, so the tap is not consumed and no activity
            // starts.
            if (StringUtils.isNullOrEmpty(summary)) return false;
            Intent intentWV = new Intent(context, ShopInformationWebActivity.class);
            Bundle bundle = new Bundle();
            // The HTML goes under this extra key, which the receiving activity must read with the
            // same key.
            bundle.putString("com.torlanix.product.productplus.webviewContent", summary);
            intentWV.putExtras(bundle);
            context.startActivity(intentWV);
            return true;
        }
    }
}
