package shopinfo;

import android.view.View;
import android.widget.Toast;

import com.torlanix.data.model.shopintroduction.ShopInformation;
import com.torlanix.shopinformation.ShopInformationTabFragment;

import app.core.base.rx.ApiObserver;
import shop.introduction.ShopInfoObserver;
import shop.introduction.ShopInfoPagerAdapter;

/** ShopInfoObserver's work for ShopInformationTabFragment: the same three tabs, on its TabLayout. */
public class ShopInfoSubscriber extends ApiObserver<ShopInformation> {
    public final ShopInformationTabFragment fragment;

    public ShopInfoSubscriber(ShopInformationTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(ShopInformation shopInformation) {
        fragment.progressBar.setVisibility(View.GONE);
        if (!"API0001".equals(shopInformation.getReturnCode()) || shopInformation.getData() == null) {
            Toast.makeText(fragment.getActivity(), shopInformation.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        fragment.viewPager.setAdapter(new ShopInfoPagerAdapter(fragment.getActivity(), fragment.getChildFragmentManager(),
                ShopInfoObserver.buildTabs(fragment, shopInformation.getData())));
        fragment.tabLayout.setupWithViewPager(fragment.viewPager);
    }
}
