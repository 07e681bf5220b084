package shop.introduction;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.torlanix.data.model.shopintroduction.ShopInformation;
import com.torlanix.data.model.shopintroduction.ShopInformationData;

import app.core.StringResources;
import app.core.base.api.ApiObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the three info tabs from one shop-information response and hands them to the fragment's
 * pager.
 */
public class ShopInfoObserver extends ApiObserver<ShopInformation> {
    public final ShopInformationFragment fragment;

    public ShopInfoObserver(ShopInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(ShopInformation shopInformation) {
        // Any return code other than "API0001" is dropped silently, leaving the progress bar
        // showing.
        if (!"API0001".equals(shopInformation.getReturnCode())) {

            return;
        }

        ShopInformationData shopData = shopInformation.getData();
        if (shopData == null) {
            return;
        }

        // Tab order here is the pager's display order: intro, shopping notice, customer service.
        List<TabInfo> infoList = new ArrayList<>();

        String introTabClassName = ShopIntroFragment.class.getName();
        Bundle introBundle = new Bundle();
        introBundle.putParcelable("com.torlanix.shopintroduction.shop.introduction", shopData.getShopIntroduceData());
        String title = this.fragment.getString(StringResources.shop_information);
        TabInfo introTab = new TabInfo(introTabClassName, introBundle, title);
        infoList.add(introTab);

        String shoppingInfoTabClassName = ShoppingNoticeFragment.class.getName();
        Bundle shoppingInfoBundle = new Bundle();
        // Unlike the other two tabs, this dereferences the notice data directly, so a missing
        // notice object throws here.
        shoppingInfoBundle.putString("com.torlanix.shopintroduction.shopping.info.notice.html",
            shopData.getShopShoppingNoticeData().getShoppingNoticeHtml());
        String shoppingInfoTitle = this.fragment.getString(StringResources.shop_information_shopping);
        TabInfo shoppingInfoTab = new TabInfo(shoppingInfoTabClassName, shoppingInfoBundle, shoppingInfoTitle);
        infoList.add(shoppingInfoTab);

        String customerTabClassName = CustomerServiceFragment.class.getName();
        Bundle customerBundle = new Bundle();
        // Key string must match the one CustomerServiceFragment reads.
        customerBundle.putParcelable("com.torlanix.shopintroduction.customer", shopData.getShopCustomerServiceData());
        String customerTitle = fragment.getString(StringResources.shop_information_customer_services);
        TabInfo customerTab = new TabInfo(customerTabClassName, customerBundle, customerTitle);
        infoList.add(customerTab);

        // The child fragment manager is used because the tab fragments live inside this fragment,
        // not the activity.
        FragmentManager fragmentManager = this.fragment.getChildFragmentManager();
        FragmentActivity activity = this.fragment.getActivity();
        ShopInfoPagerAdapter ShopInfoPagerAdapter = new ShopInfoPagerAdapter(activity, fragmentManager, infoList);
        this.fragment.viewPager.setAdapter(ShopInfoPagerAdapter);
        this.fragment.tabLayout.setViewPager(this.fragment.viewPager);
        // The spinner is hidden only on a successful, non-empty response.
        this.fragment.progressBar.setVisibility(View.GONE);
    }
}
