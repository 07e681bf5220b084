/*
 * Receives the shop-information API response and turns it into the pager content of
 * ShopInformationFragment, writing directly to that fragment's public progressBar, viewPager and
 * tabLayout fields. A non-success return code stops with a toast. A success with data builds the
 * three tabs through buildTabs, sets a new ShopInfoPagerAdapter on the child fragment manager, and
 * binds the tab strip to the pager. The pager gets its adapter before the tab strip is bound to
 * it.
 */
package shop.introduction;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.torlanix.data.model.shopintroduction.ShopInformation;
import com.torlanix.data.model.shopintroduction.ShopInformationData;

import app.core.StringResources;
import app.core.base.rx.ApiObserver;

import java.util.ArrayList;
import java.util.List;

public class ShopInfoObserver extends ApiObserver<ShopInformation> {
    /**
     * The fragment whose views this observer fills; ShopInformationFragment assigns those fields
     * in onCreateView before it subscribes this observer.
     */
    public final ShopInformationFragment fragment;

    public ShopInfoObserver(ShopInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(ShopInformation shopInformation) {
        // Any return code other than "API0001" ends the progress bar with the backend's message.
        if (!"API0001".equals(shopInformation.getReturnCode())) {
            this.fragment.progressBar.setVisibility(View.GONE);
            Toast.makeText(this.fragment.getActivity(), shopInformation.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }

        ShopInformationData shopData = shopInformation.getData();
        // A success without data returns here, leaving the pager empty and the progress bar as it
        // was.
        if (shopData == null) {
            return;
        }

        List<TabInfo> infoList = buildTabs(this.fragment, shopData);

        // The child fragment manager is used because the tab pages are nested inside this
        // fragment.
        FragmentManager fragmentManager = this.fragment.getChildFragmentManager();
        FragmentActivity activity = this.fragment.getActivity();
        ShopInfoPagerAdapter pagerAdapter = new ShopInfoPagerAdapter(activity, fragmentManager, infoList);
        this.fragment.viewPager.setAdapter(pagerAdapter);
        this.fragment.tabLayout.setViewPager(this.fragment.viewPager);
        // On a successful, non-empty response the spinner ends once the tabs are set.
        this.fragment.progressBar.setVisibility(View.GONE);
    }

    /** The three tabs of the shop information, with their arguments and titles. */
    public static List<TabInfo> buildTabs(Fragment fragment, ShopInformationData shopData) {
        // The list order is the tab order: intro, shopping notice, customer service. Each tab
        // carries a fragment class name, its argument Bundle and a title string.
        List<TabInfo> infoList = new ArrayList<>();

        String introTabClassName = ShopIntroFragment.class.getName();
        Bundle introBundle = new Bundle();
        // Each Bundle key must match the exact string that its fragment reads: ShopIntroFragment,
        // ShoppingNoticeFragment and CustomerServiceFragment look up these keys.
        introBundle.putParcelable("com.torlanix.shopintroduction.shop.introduction", shopData.getShopIntroduceData());
        String title = fragment.getString(StringResources.shop_information);
        TabInfo introTab = new TabInfo(introTabClassName, introBundle, title);
        infoList.add(introTab);

        String shoppingInfoTabClassName = ShoppingNoticeFragment.class.getName();
        Bundle shoppingInfoBundle = new Bundle();
        // A missing notice object gives an empty notice page.
        shoppingInfoBundle.putString("com.torlanix.shopintroduction.shopping.info.notice.html",
            shopData.getShopShoppingNoticeData() == null ? "" : shopData.getShopShoppingNoticeData().getShoppingNoticeHtml());
        String shoppingInfoTitle = fragment.getString(StringResources.shop_information_shopping);
        TabInfo shoppingInfoTab = new TabInfo(shoppingInfoTabClassName, shoppingInfoBundle, shoppingInfoTitle);
        infoList.add(shoppingInfoTab);

        String customerTabClassName = CustomerServiceFragment.class.getName();
        Bundle customerBundle = new Bundle();
        // The customer data is put in as it is, even when null; CustomerServiceFragment then
        // leaves its blocks unfilled.
        customerBundle.putParcelable("com.torlanix.shopintroduction.customer", shopData.getShopCustomerServiceData());
        String customerTitle = fragment.getString(StringResources.shop_information_customer_services);
        TabInfo customerTab = new TabInfo(customerTabClassName, customerBundle, customerTitle);
        infoList.add(customerTab);
        return infoList;
    }
}
