/*
 * Hosts the tabbed notification screen. On attach it installs a custom action bar view. On create
 * it reads the starting tab and clears the stored new-message flag, and on view creation it
 * inflates the tab strip and pager. On each resume with no tabs yet, it shows a progress bar and
 * loads the shop introduction and the frontend list together, which NotifyTabCombiner merges for
 * NotifyTabLoadObserver. onResume reads tabLayout, so onCreateView must run first.
 */
package com.torlanix.notify;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.torlanix.base.views.appcompat.RetrofitActionBarFragment;
import com.torlanix.base.views.toolbartab.SlidingTabLayout;
import com.torlanix.retrofit.TorlaNixApiClient;

import acttype.ActType;

import markread.MarkAllReadClickListener;

import app.core.TorlaNixApp;
import app.core.base.config.AppConfig;

import io.reactivex.Flowable;

import notifymessage.NotifyMessageManager;

import notifyview.NotifyPagerAdapter;
import notifyview.NotifyTabLoadObserver;

import rx.RxSchedulerUtils;

import theme.ElevationLevel;
import theme.ThemeColors;
import theme.ThemeHelper;

import app.core.resources.base.BaseColors;

import app.core.StringResources;
import appres.IdRes;
import appres.LayoutIds;

import app.core.utils.AppUtils;

import holder.ValueHolder;

public class NotifyTabFragment extends RetrofitActionBarFragment {

    public static final int DEFAULT_INDEX = 0;

    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public ProgressBar progressBar;
    public NotifyPagerAdapter pagerAdapter;
    public NotifyMessageManager messageManager;
    public NotifyTab tab = NotifyTab.NormalMessage;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The view is inflated without a parent and handed to actionBarHelper at the end of this
        // method, once its colors and listeners are set.
        View contentView = LayoutInflater.from(this.getContext())
                .inflate(LayoutIds.actionbar_notifytab_fragment, null);

        TextView titleTextView = contentView.findViewById(IdRes.actionbar_title);
        View deviceInfoView = contentView.findViewById(IdRes.device_info_view);
        TextView markAllReadView = contentView.findViewById(IdRes.mark_all_read_view);

        int themeColor = ThemeHelper.getInstance().getColor(ThemeColors.getThemeType(), BaseColors.default_sub_theme_color);

        titleTextView.setTextColor(themeColor);

        deviceInfoView.setOnLongClickListener(new androidx.core.view.VersionInfoLongClickListener(this));

        // Mark-all-read appears only when the config flag is true and a user is logged in. The
        // login check runs only after the flag passes, and in every other case the view is set to
        // GONE.
        if ((Boolean) ((ValueHolder) AppConfig.isMarkAllReadEnabled).getValue() && TorlaNixApp.instance.getLoginManager().isLoggedIn()) {
            markAllReadView.setVisibility(View.VISIBLE);
            markAllReadView.setTextColor(ThemeHelper.getInstance().getColor(ThemeColors.getThemeType(), BaseColors.default_sub_theme_color));
            markAllReadView.setOnClickListener(new MarkAllReadClickListener(this));
        } else {
            markAllReadView.setVisibility(View.GONE);
        }

        // Theme binding is skipped when the fragment does not yet report itself as added, but the
        // custom view is installed either way.
        if (isAdded()) {
            ThemeBinder.bindTheme(contentView, AppConfig.INSTANCE);
        }
        actionBarHelper.setCustomView(contentView, getActivity());
    }

    @Override
    public ElevationLevel getElevationLevel() {
        return ElevationLevel.LevelZero;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the key is present, its value replaces the NormalMessage default through
        // AppUtils.valueOfOrNull, so the default survives only when the key is missing.
        if (getArguments().containsKey("com.torlanix.notifytab.tab")) {
            String tab = getArguments().getString("com.torlanix.notifytab.tab");
            this.tab = AppUtils.valueOfOrNull(tab, NotifyTab.values());
        }

        // Opening this screen resets the new-message flag in private preferences, and apply writes
        // it asynchronously.
        SharedPreferences sp = getActivity().getSharedPreferences("com.torlanix.notify.message", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("com.torlanix.notifymessage.has.new.notify.message", false).apply();

        messageManager = new NotifyMessageManager(this.getActivity());

        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.notify_list, container, false);

        tabLayout = view.findViewById(IdRes.notify_tabs);
        // These are set here so that tab views built later use this layout and this text view.
        tabLayout.tabViewLayoutId = LayoutIds.dotview;
        tabLayout.tabViewTextViewId = IdRes.sidebar_card_badge_textview;
        viewPager = view.findViewById(IdRes.notify_viewpager);
        progressBar = view.findViewById(IdRes.notify_progressbar);

        return view;
    }

    /**
     * Compares the type, ignoring case, with the string forms of ActType.AllAct and
     * ActType.ShopAct; type must not be null.
     */
    public final boolean isAllOrShopAct(String type) {
        return type.equalsIgnoreCase(ActType.AllAct.toString())
                || type.equalsIgnoreCase(ActType.ShopAct.toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty tab strip marks the first load. Once tabs exist, later resumes skip the
        // requests and only reapply elevation.
        if (tabLayout.getTabCount() == 0) {
            progressBar.setVisibility(View.VISIBLE);

            // Tabs are built once both the shop introduction and the frontend list have loaded
            addDisposable(Flowable.combineLatest(
                    RxSchedulerUtils.applySchedulers(TorlaNixApiClient.INSTANCE.shopService.getShopIntroduction(AppConfig.INSTANCE.getShopId())),
                    RxSchedulerUtils.applySchedulers(TorlaNixApiClient.INSTANCE.frontendService.getFrontendList(AppConfig.INSTANCE.getShopId(), 0, 30)),
                    new NotifyTabCombiner(this)).subscribeWith(new NotifyTabLoadObserver(this)));
        }

        // getElevationLevel reports LevelZero for the screen, while the tab strip itself is raised
        // to LevelOne on every resume.
        ElevationLevel.elevate(tabLayout, ElevationLevel.LevelOne);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The screen view is tracked on every start, not only the first.
        this.trackScreen(getString(StringResources.ga_screen_name_msg_notify));
    }
}
