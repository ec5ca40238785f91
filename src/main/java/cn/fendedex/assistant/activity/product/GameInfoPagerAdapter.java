/*
 * Supplies tab titles for a fragment pager, asking the page at each position for its own title.
 */
package cn.fendedex.assistant.activity.product;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.fendedex.assistant.activity.BaseFragmentPagerAdapter;

import java.util.List;

/**
 * 商品页签的分页适配器，页签名取自各 BaseProductFragment 的 getTitle。
 */
public class GameInfoPagerAdapter extends BaseFragmentPagerAdapter<Fragment> {

    public GameInfoPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page must be a BaseProductFragment; any other page makes this cast throw
        // ClassCastException once its title is requested.
        return ((BaseProductFragment) fragments.get(position)).getTitle();
    }
}
