package cn.fendedex.assistant.activity.product;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.fendedex.assistant.activity.publish.manager.GoodsSoldFragment;

import java.util.List;

/**
 * 商品管理各状态页签的分页适配器。
 */
public class GameManagerPagerAdapter extends FragmentPagerAdapter {

    private final List<GoodsSoldFragment> fragments;

    public GameManagerPagerAdapter(FragmentManager fm, List<GoodsSoldFragment> fragments) {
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
        return fragments.get(position).getTitle();
    }
}
