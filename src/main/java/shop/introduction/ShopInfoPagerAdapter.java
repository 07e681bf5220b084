package shop.introduction;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** The shop information's pages, one per tab, each its fragment made by class name with its arguments. */
public class ShopInfoPagerAdapter extends FragmentPagerAdapter {
    public final FragmentActivity activity;
    public final List<TabInfo> tabs;

    public ShopInfoPagerAdapter(FragmentActivity activity, FragmentManager fm, List<TabInfo> tabs) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
        this.tabs = tabs;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        TabInfo tab = tabs.get(position);
        Fragment fragment = activity.getSupportFragmentManager().getFragmentFactory()
                .instantiate(activity.getClassLoader(), tab.className);
        fragment.setArguments(tab.args);
        return fragment;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }
}
