/*
 * Hosts a hidden CMS sale page in a pull-to-refresh layout. The hash code read from the
 * HiddenSalePageHashCode argument in onCreate is passed to a HiddenPage CmsContentView built in
 * onCreateView, which reports refresh and page events back to this fragment. Resume, stop and
 * swipe refresh are forwarded to that view, and the top button scrolls its list back to the first
 * item.
 */
package app.cms;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.StringResources;
import app.core.base.ui.fragment.RefreshableFragment;
import app.navigator.Navigator;
import appres.IdRes;
import appres.LayoutIds;

public class HiddenPageFragment extends RefreshableFragment implements PageRefreshListener, PageHintListener {

    /**
     * Null when the argument is missing, and passed unchanged to CmsContentView.
     */
    public String pageHashCode;
    public CmsContent pageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            if (bundle.containsKey("HiddenSalePageHashCode")) {
                this.pageHashCode = bundle.getString("HiddenSalePageHashCode");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        swipeRefreshLayout = (SwipeRefreshLayout) inflater.inflate(
                LayoutIds.swipe_refresh_widget, container, false);
        // Attached to the swipe layout, so inflate returns the swipe layout itself.
        View rootView = inflater.inflate(
                LayoutIds.invisible_sale_page, swipeRefreshLayout, true);
        LinearLayout pageContainer = (LinearLayout) rootView.findViewById(IdRes.container);

        // Swipe refresh is set up here, before the content view exists.
        this.setupSwipeRefresh();

        ImageView mTopBtn = (ImageView) rootView.findViewById(IdRes.invisible_sale_page_top_btn);
        mTopBtn.setOnClickListener(this::scrollToTop);

        CmsContentView view = new CmsContentView(getContext(), PageType.HiddenPage, this.pageHashCode);
        view.setOnCmsViewRefreshedListener(this);
        view.setCustomPageListener(this);

        pageContainer.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pageView = view;
        return rootView;
    }

    @Override
    public void setTitle(String title) {
        if (isAdded()) {
            titleHelper.setTitle(title, actionBar);
        }
    }

    @Override
    public void onRefresh() {
        pageView.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        pageView.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
        pageView.stop();
    }

    @Override
    public void reloadPage() { reload(); }

    @Override
    public void showBackDialog(String message) {
        // The confirm button presses back on the host activity and is skipped once the fragment is
        // detached.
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
        // The cast holds because onCreateView stores a CmsContentView in pageView.
        RecyclerView recyclerView = ((CmsContentView) pageView).recyclerView;
        recyclerView.smoothScrollToPosition(0);
    }
}
