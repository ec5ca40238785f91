/*
 * Abstract pager adapter whose pages are the given fragment list, indexed by position. The list is
 * stored without copying, so getItem and getCount always read the caller's current list.
 */
package cn.fendedex.assistant.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 按给定的 Fragment 列表分页的适配器基类，子类只给出页签名。
 */
public abstract class BaseFragmentPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    protected final List<T> fragments;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Position runs from 0 to size-1, as bounded by getCount.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
