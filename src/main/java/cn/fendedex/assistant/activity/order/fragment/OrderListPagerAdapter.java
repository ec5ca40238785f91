/*
 * Pages through the bought-order tab fragments held by BaseFragmentPagerAdapter. Each tab's title
 * comes from the fragment at that position.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.support.v4.app.FragmentManager;

import cn.fendedex.assistant.activity.BaseFragmentPagerAdapter;

import java.util.List;

/**
 * 买入订单各状态页签的分页适配器。
 */
public class OrderListPagerAdapter extends BaseFragmentPagerAdapter<OrderListFragment> {

    public OrderListPagerAdapter(FragmentManager fm, List<OrderListFragment> fragments) {
        super(fm, fragments);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }
}
