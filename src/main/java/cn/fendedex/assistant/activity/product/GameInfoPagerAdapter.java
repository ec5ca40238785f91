package cn.fendedex.assistant.activity.product;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 商品页签的分页适配器，页签名取自各 BaseProductFragment 的 getTitle。
 */
public class GameInfoPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public GameInfoPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
        return ((BaseProductFragment) fragments.get(position)).getTitle();
    }
}
