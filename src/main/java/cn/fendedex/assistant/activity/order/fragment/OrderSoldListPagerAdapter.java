package cn.fendedex.assistant.activity.order.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 卖出订单各状态页签的分页适配器。
 */
public class OrderSoldListPagerAdapter extends FragmentPagerAdapter {

    private final List<OrderSoldListFragment> fragments;

    public OrderSoldListPagerAdapter(FragmentManager fm, List<OrderSoldListFragment> fragments) {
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
