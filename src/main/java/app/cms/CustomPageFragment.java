/*
 * Hosts a CMS custom page inside a pull-to-refresh layout, with a retail store selector shown
 * above it. onCreate reads the page hash code from the arguments, and onCreateView, which runs
 * after it, hands that code to a CmsContentView that reports refresh and page events back here.
 * Resume, stop and swipe refresh are forwarded to that view. Each resume rebuilds the selector
 * from LocationPreferences for the saved shipping mode. A bubble hint can be shown and dismissed,
 * and dismissing it by tap also turns the hint off in preferences.
 */
package app.cms;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torlanix.views.CustomPageRetailStoreSelector;

import app.core.DrawableResources;
import app.core.StoreSelectorListener;
import app.core.StringResources;
import app.core.base.storage.prefs.LocationPreferences;
import app.core.base.ui.fragment.RefreshableFragment;
import app.navigator.Navigator;
import appres.IdRes;
import appres.LayoutIds;
import app.core.shipping.ShippingProfileDef;
import kotlin.text.Regex;

public class CustomPageFragment extends RefreshableFragment implements PageRefreshListener, PageHintListener, StoreSelectorListener {

    /**
     * Null when the arguments lack CustomPageHashCode, and passed as-is to CmsContentView.
     */
    public String pageHashCode;
    /**
     * Assigned the CmsContentView built in onCreateView; scrollToTop relies on that type.
     */
    public CmsContent pageView;
    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            if (bundle.containsKey("CustomPageHashCode")) {
                this.pageHashCode = bundle.getString("CustomPageHashCode");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        swipeRefreshLayout = (SwipeRefreshLayout) inflater.inflate(LayoutIds.swipe_refresh_widget, container, false);
        // Because the layout is attached to the swipe layout, inflate returns the swipe layout
        // itself, and id lookups search the page inflated inside it.
        rootView = inflater.inflate(LayoutIds.invisible_sale_page, swipeRefreshLayout, true);
        LinearLayout pageContainer = (LinearLayout) rootView.findViewById(IdRes.container);

        ImageView mTopBtn = (ImageView) rootView.findViewById(IdRes.invisible_sale_page_top_btn);
        // The top button smoothly scrolls the list to its first item.
        mTopBtn.setOnClickListener(this::scrollToTop);

        // Registered as both the refresh listener and the page listener before being added to the
        // container.
        CmsContentView view = new CmsContentView(getContext(), PageType.CustomPage, this.pageHashCode);
        view.setOnCmsViewRefreshedListener(this);
        view.setCustomPageListener(this);

        pageContainer.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pageView = view;

        // Called once the content view is in place.
        setupSwipeRefresh();

        return rootView;
    }

    @Override
    public void setTitle(String title) {
        // Ignores titles that arrive while the fragment is not attached.
        if (isAdded()) {
            titleHelper.setTitle(title, actionBar);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only the CMS content; the store selector is rebuilt on resume.
        pageView.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        pageView.resume();

        // Looked up under rootView, so onCreateView must have run first, and the listener is set
        // again on every resume.
        CustomPageRetailStoreSelector storeSelector = rootView.findViewById(IdRes.custom_page_retail_store_selector);
        storeSelector.setListener(this);

        Context context = storeSelector.getContext();
        // The saved shipping type sets the mode. Pickup and delivery show the selector, and any
        // other mode hides it.
        storeSelector.currentMode = ShippingProfileDef.from(LocationPreferences.Companion.get(context).getSelectedShippingType());
        String storeName = context.getString(StringResources.custom_page_retail_store_name,
                LocationPreferences.Companion.get(context).getStoreName());
        // drop the leading digits of the store name
        storeName = new Regex("^[0-9]+").replace(storeName, "");

        storeSelector.setVisibility(View.VISIBLE);
        // Modes are compared by ordinal.
        int ordinal = storeSelector.currentMode.ordinal();
        if (ordinal == ShippingProfileDef.RetailStorePickup.ordinal()) {
            // store pickup
            storeSelector.iconView.setImageDrawable(ContextCompat.getDrawable(context, DrawableResources.ic_store));
            TextView textView = storeSelector.textView;
            String selection = context.getString(StringResources.custom_page_retail_store_selection_pickup, storeName);
            // highlightText receives the full line and the store name to mark within it.
            textView.setText(storeSelector.highlightText(selection, storeName));
            String hint = context.getString(StringResources.custom_page_retail_store_pickup_bubble_hint);
            storeSelector.showHint(hint);
        } else if (ordinal == ShippingProfileDef.RetailStoreDelivery.ordinal()) {
            // delivery
            storeSelector.iconView.setImageDrawable(ContextCompat.getDrawable(context, DrawableResources.ic_icon_delivery_scooter_solid));
            // Delivery also shows the saved address after the store name.
            String address = LocationPreferences.Companion.get(context).getAddress();
            TextView textView = storeSelector.textView;
            String selection = context.getString(StringResources.custom_page_retail_store_selection_delivery_address, storeName, address);
            textView.setText(storeSelector.highlightText(selection, storeName));
            String hint = context.getString(StringResources.custom_page_retail_store_delivery_bubble_hint, storeName);
            storeSelector.showHint(hint);
        } else {
            storeSelector.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the content view after the base class stop.
        pageView.stop();
    }

    @Override
    public void reloadPage() {
        // Delegates to the base class reload.
        reload();
    }

    @Override
    public void showBubbleHint(String message) {
        // When shown, the hint is shifted 10 dp up; hideBubbleHint sets it 10 dp down before
        // hiding it.
        View bubbleHint = rootView.findViewById(IdRes.custom_page_retail_store_bubble_hint);

        bubbleHint.setVisibility(View.VISIBLE);
        bubbleHint.setTranslationY(-Navigator.dpToPx(10, getResources().getDisplayMetrics()));

        TextView bubbleHintMessage = bubbleHint.findViewById(IdRes.bubble_hint_message);
        bubbleHintMessage.setText(message);
        // A tap stores false for the show-hint preference and then hides the bubble.
        bubbleHint.setOnClickListener(view -> {
            LocationPreferences.Companion.get(getContext()).setShowBubbleHint(false);
            hideBubbleHint();
        });
    }

    @Override
    public void hideBubbleHint() {
        View bubbleHint = rootView.findViewById(IdRes.custom_page_retail_store_bubble_hint);
        bubbleHint.setTranslationY(Navigator.dpToPx(10, getResources().getDisplayMetrics()));
        bubbleHint.setVisibility(View.GONE);
    }

    @Override
    public void showBackDialog(String message) {
        // Only the confirm button has a handler. It presses back on the host activity and is
        // skipped when getActivity returns null because the fragment is detached.
        Navigator.showAlertDialogWithCancel(
                getContext(),
                null,
                message,
                getString(StringResources.hiddenpage_turn_back_dialog_button),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                },
                null, null, false, null);
    }

    public void scrollToTop(View view) {
        // The cast holds because onCreateView assigns a CmsContentView to pageView.
        RecyclerView recyclerView = ((CmsContentView) pageView).recyclerView;
        recyclerView.smoothScrollToPosition(0);
    }
}
