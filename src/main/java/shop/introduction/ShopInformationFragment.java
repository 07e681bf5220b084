/*
 * Hosts the shop-information tabs. onCreateView inflates the layout, stores the tab strip, pager
 * and progress bar in public fields, and starts the shop-information request with the shop id and
 * token from AppConfig. ShopInfoObserver fills those views when the response arrives, which is why
 * the fields are assigned before the subscription is made. The resulting Disposable is handed to
 * addDisposable.
 */
package shop.introduction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.torlanix.base.views.toolbartab.SlidingTabLayout;
import com.torlanix.retrofit.TorlaNixApiClient;

import appres.IdRes;
import appres.LayoutIds;
import app.core.StringResources;
import app.core.base.config.AppConfig;
import theme.ElevationLevel;
import app.core.base.ui.fragment.BaseFragment;
import app.shared.util.helper.AppHelper;

import io.reactivex.disposables.Disposable;

public class ShopInformationFragment extends BaseFragment {

    public SlidingTabLayout tabLayout;

    public ViewPager viewPager;

    public ProgressBar progressBar;

    @Override
    public ElevationLevel getElevationLevel() {
        // Level zero for the fragment itself; the tab strip is raised separately in onResume.
        return ElevationLevel.LevelZero;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setActionBarTitle(StringResources.actionbar_title_shop_information);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.shop_intro_tab_layout, container, false);
        this.tabLayout = view.findViewById(IdRes.shop_intro_tabs);
        this.viewPager = view.findViewById(IdRes.shop_intro_view_pager);
        this.progressBar = view.findViewById(IdRes.shop_intro_progress_bar);

        int shopId = AppConfig.INSTANCE.getShopId();
        String shopKey = AppConfig.INSTANCE.getShopToken();

        // applySchedulers wraps the request before subscribing, and the observer keeps a reference
        // to this fragment.
        Disposable dis = AppHelper.applySchedulers(TorlaNixApiClient.INSTANCE.apiService.getShopInformation(shopId, shopKey))
                .subscribeWith(new ShopInfoObserver(this));

        addDisposable(dis);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Raised to level one on each resume, once tabLayout has been assigned in onCreateView.
        ElevationLevel.elevate(this.tabLayout, ElevationLevel.LevelOne);
    }

}
