/*
 * Serves the red packet tab fragments to a view pager, taking each tab's title from the fragment
 * itself.
 */
package cn.fendedex.assistant.activity.redpacket.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.fendedex.assistant.activity.BaseFragmentPagerAdapter;
import cn.fendedex.assistant.activity.redpacket.fragment.BaseRedpacketFragment;

import java.util.List;

/**
 * 红包页（可用/已使用/已过期）的分页适配器。
 */
public class RedpacketPagerAdapter extends BaseFragmentPagerAdapter<Fragment> {

    public RedpacketPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The cast needs every fragment in the list to extend BaseRedpacketFragment, or it throws.
        return ((BaseRedpacketFragment) fragments.get(position)).getTitle();
    }
}
