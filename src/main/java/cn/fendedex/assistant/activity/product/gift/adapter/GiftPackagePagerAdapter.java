package cn.fendedex.assistant.activity.product.gift.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.fendedex.assistant.activity.product.gift.BaseGiftPackageFragment;

import java.util.List;

/**
 * “我的礼包”页签的分页适配器。
 */
public class GiftPackagePagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public GiftPackagePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((BaseGiftPackageFragment) fragments.get(position)).getTabTitle();
    }
}
