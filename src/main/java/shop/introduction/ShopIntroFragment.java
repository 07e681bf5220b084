/*
 * Shows the shop introduction: an HTML summary in a WebView, replaced by a blur image when adult
 * content is censored, and a supplier block with name, phone and address. The data comes from the
 * ShopIntroduceData parcelable that ShopInfoObserver.buildTabs puts in the arguments. A single tap
 * on the WebView is detected by a GestureDetector and opens the full summary in
 * ShopInformationWebActivity. The supplier block is hidden whenever AppConfig.hideSupplierInfo is
 * true, whether or not data arrived.
 */
package shop.introduction;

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

import com.torlanix.data.model.shopintroduction.ShopIntroduceData;
import com.torlanix.web.ShopInformationWebActivity;

import appres.IdRes;
import appres.LayoutIds;
import app.core.StringResources;
import app.core.base.censor.AdultCensorConfig;
import app.core.base.config.AppConfig;
import app.core.base.ui.fragment.BaseFragment;
import diagnostics.ErrorReporter;

public class ShopIntroFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.shop_info_webview_layout, container, false);
        final WebView shopInfoWebView = view.findViewById(IdRes.shop_info_webview);

        final ImageView shopInfoBlurImage = view.findViewById(IdRes.shop_info_blur_iv);

        // Exactly one of the two views is visible: the blur image when censored, otherwise the
        // WebView.
        if (AdultCensorConfig.INSTANCE.isAdultCensored()) {
            shopInfoBlurImage.setVisibility(View.VISIBLE);
            shopInfoWebView.setVisibility(View.GONE);
        } else {
            shopInfoBlurImage.setVisibility(View.GONE);
            shopInfoWebView.setVisibility(View.VISIBLE);
        }

        LinearLayout shopInfoSupplierLayout = view.findViewById(IdRes.shop_info_supplier_layout);
        TextView supplierName = view.findViewById(IdRes.shop_info_supplier_name);
        TextView companyPhone = view.findViewById(IdRes.shop_info_supplier_phone);
        TextView supplierAddr = view.findViewById(IdRes.shop_info_supplier_address);

        ShopIntroduceData introData = getArguments().getParcelable("com.torlanix.shopintroduction.shop.introduction");

        if (introData != null) {

            // Stored in the field so the touch listener below can reach it. Both the detector and
            // the listener are set up only when introData exists.
            gestureDetector = new GestureDetector(getActivity(), new SummaryGestureListener(getActivity()
                    , introData.getShopSummary()));
            // Zoom and JavaScript are turned off, so the summary renders as static HTML.
            shopInfoWebView.getSettings().setSupportZoom(false);
            shopInfoWebView.getSettings().setBuiltInZoomControls(false);
            shopInfoWebView.getSettings().setJavaScriptEnabled(false);

            // A null base URL and null history URL load the summary as inline text/html in UTF-8.
            shopInfoWebView.loadDataWithBaseURL(null, introData.getShopSummary(), "text/html",
                    "UTF-8", null);

            shopInfoWebView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Every event is fed to the detector, but returning false leaves it
                    // unconsumed, so the WebView still scrolls as usual.
                    gestureDetector.onTouchEvent(event);
                    return false;
                }
            });

            ErrorReporter.attachWebView(shopInfoWebView);

            // Each value is formatted into a resource string with placeholders; the address string
            // takes three arguments in the order city, district, address.
            String supplierNameText = getString(StringResources.shop_info_supplier_name, introData.getSupplierName());
            String hotline = getString(StringResources.shop_info_supplier_company_phone, introData.getSupplierCompanyPhone());

            String city = introData.getSupplierCompanyCity();
            String district = introData.getSupplierCompanyDistrict();
            String address = introData.getSupplierCompanyAddress();
            String fullAddress = getString(StringResources.shop_info_supplier_company_address, city, district, address);

            supplierName.setText(supplierNameText);
            companyPhone.setText(hotline);
            supplierAddr.setText(fullAddress);
        }

        // The cast unboxes the config value, so that value must be a Boolean.
        if ((Boolean) AppConfig.hideSupplierInfo.getValue()) {
            shopInfoSupplierLayout.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Set in onCreateView when introData is present, and read by the WebView's touch listener.
     */
    public GestureDetector gestureDetector;

    /**
     * Turns a confirmed single tap into opening the summary in its own activity; no other gesture
     * is overridden.
     */
    public static class SummaryGestureListener extends GestureDetector.SimpleOnGestureListener {
        public String mSummary;
        public Context mContext;
        public SummaryGestureListener(Context context, String summary) {
            super();
            this.mSummary = summary;
            this.mContext = context;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A blank summary leaves the tap unhandled and opens nothing.
            if (ErrorReporter.isBlank(mSummary)) {
                return false;
            } else {
                Intent webViewIntent = new Intent(mContext, ShopInformationWebActivity.class);

                Bundle bundle = new Bundle();
                // The summary HTML is passed as a string extra under this key.
                bundle.putString("com.torlanix.product.productplus.webviewContent", mSummary);

                webViewIntent.putExtras(bundle);
                mContext.startActivity(webViewIntent);
                return true;
            }
        }
    }
}
